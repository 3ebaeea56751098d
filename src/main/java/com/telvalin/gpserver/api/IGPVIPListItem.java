/*
 * Describes one list entry: user ids, a name, a profile URL, two more Strings, a list of IGPMedia
 * and a followed flag, all bound by Jackson with plain accessors. IGPVIPListItemWrapper holds a
 * list of these.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IGPVIPListItem {

    /**
     * userId is a String here, although IGPSessionVo holds its user id as a Long.
     */
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("instUserId")
    private String instUserId;
    @JsonProperty("instUserName")
    private String instUserName;
    @JsonProperty("instProfileUrl")
    private String instProfileUrl;
    /**
     * totalFinishedLikeSize and availbleVIPDays are Strings stored exactly as received; nothing
     * here parses or validates them.
     */
    @JsonProperty("totalFinishedLikeSize")
    private String totalFinishedLikeSize;
    @JsonProperty("availbleVIPDays")
    private String availbleVIPDays;

    /**
     * The key is "mediaLst" while the field and accessors say mediaList; a missing key leaves the
     * list null.
     */
    @JsonProperty("mediaLst")
    private List<IGPMedia> mediaList;
    /**
     * This field has no annotation, so Jackson takes the key "followed" from isFollowed and
     * setFollowed, and a missing key leaves it false.
     */
    private boolean followed;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstUserId() {
        return instUserId;
    }

    public void setInstUserId(String instUserId) {
        this.instUserId = instUserId;
    }

    public String getInstUserName() {
        return instUserName;
    }

    public void setInstUserName(String instUserName) {
        this.instUserName = instUserName;
    }

    public String getInstProfileUrl() {
        return instProfileUrl;
    }

    public void setInstProfileUrl(String instProfileUrl) {
        this.instProfileUrl = instProfileUrl;
    }

    public String getTotalFinishedLikeSize() {
        return totalFinishedLikeSize;
    }

    public void setTotalFinishedLikeSize(String totalFinishedLikeSize) {
        this.totalFinishedLikeSize = totalFinishedLikeSize;
    }

    public String getAvailbleVIPDays() {
        return availbleVIPDays;
    }

    public void setAvailbleVIPDays(String availbleVIPDays) {
        this.availbleVIPDays = availbleVIPDays;
    }

    public List<IGPMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<IGPMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
