/*
 * Holds one user profile bound by Jackson: string ids and names, a profile URL, three int counts
 * and a boolean flag, with plain accessors. Unlike most classes here, it stores the counts and the
 * flag as primitives.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPUser {

    /**
     * The key "name" fills instUserName, and the key "id" further down fills gpUserId, so the JSON
     * names and the accessor names differ.
     */
    @JsonProperty("name")
    private String instUserName;
    @JsonProperty("instaFullName")
    private String instaFullName;
    @JsonProperty("biography")
    private String biography;
    /**
     * gpUserId is a String here but a Long in IGPSessionVo, so code that moves the id between the
     * two must convert it.
     */
    @JsonProperty("id")
    private String gpUserId;
    @JsonProperty("instUserId")
    private String instUserId;
    @JsonProperty("profileUrl")
    private String profileUrl;
    /**
     * Primitive ints default to 0, so a missing count cannot be told apart from a real count of 0.
     */
    @JsonProperty("mediaCount")
    private int mediaCount;
    @JsonProperty("followingCount")
    private int followingCount;
    @JsonProperty("followerCount")
    private int followerCount;
    /**
     * The key "isPrivate" is bound on the field, the accessors are isPrivate() and setPrivate(),
     * and a missing key leaves the flag false.
     */
    @JsonProperty("isPrivate")
    private boolean isPrivate;

    public String getInstUserName() {
        return instUserName;
    }

    public void setInstUserName(String instUserName) {
        this.instUserName = instUserName;
    }

    public String getInstaFullName() {
        return instaFullName;
    }

    public void setInstaFullName(String instaFullName) {
        this.instaFullName = instaFullName;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getGpUserId() {
        return gpUserId;
    }

    public void setGpUserId(String gpUserId) {
        this.gpUserId = gpUserId;
    }

    public String getInstUserId() {
        return instUserId;
    }

    public void setInstUserId(String instUserId) {
        this.instUserId = instUserId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
