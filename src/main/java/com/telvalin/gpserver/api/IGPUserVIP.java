/*
 * Bundles a count, a list of IGPMedia items and one IGPUserVIPInfo, which Jackson reads from the
 * keys "count", "media" and "vipInfo".
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IGPUserVIP {

    /**
     * mediaCount comes from its own key and is never checked against the list size; a missing
     * "media" key leaves the list null, not empty.
     */
    @JsonProperty("count")
    private Long mediaCount;
    @JsonProperty("media")
    private List<IGPMedia> mediaList;
    @JsonProperty("vipInfo")
    private IGPUserVIPInfo userVIPInfo;

    public Long getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(Long mediaCount) {
        this.mediaCount = mediaCount;
    }

    public List<IGPMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<IGPMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public IGPUserVIPInfo getUserVIPInfo() {
        return userVIPInfo;
    }

    public void setUserVIPInfo(IGPUserVIPInfo userVIPInfo) {
        this.userVIPInfo = userVIPInfo;
    }
}
