/*
 * Jackson fills this user record from JSON, and several field names differ from their keys.
 * Strings stay null when a key is absent, while the int counts read as 0 and the boolean as false.
 * IFollowOrder and ILikeMedia nest this type, and IFollowOrder compares orders by the id stored in
 * gpUserId.
 */
package com.telvalin.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPUser {
    /**
     * The JSON key "name" fills instUserName, so a change to the key or the field must keep the
     * two paired.
     */
    @JsonProperty("name")
    private String instUserName;

    @JsonProperty("biography")
    private String biography;

    @JsonProperty("instaFullName")
    private String instaFullName;

    /**
     * This key is separate from "id" below, and the two values are never tied together in this
     * class.
     */
    @JsonProperty("instUserId")
    private String instUserId;

    /**
     * The plain "id" key fills gpUserId, which IFollowOrder.equals and hashCode compare ignoring
     * case.
     */
    @JsonProperty("id")
    private String gpUserId;

    @JsonProperty("profileUrl")
    private String profileUrl;

    /**
     * Being primitive ints, the three counts cannot tell a missing key from an actual 0.
     */
    @JsonProperty("mediaCount")
    private int mediaCount;

    @JsonProperty("followingCount")
    private int followingCount;

    @JsonProperty("followerCount")
    private int followerCount;

    /**
     * The accessors are isPrivate() and setPrivate(), while the field annotation fixes the JSON
     * key as "isPrivate".
     */
    @JsonProperty("isPrivate")
    private boolean isPrivate;

    public String getInstUserName() {
        return this.instUserName;
    }

    public void setInstUserName(final String instUserName) {
        this.instUserName = instUserName;
    }

    public String getInstaFullName() {
        return this.instaFullName;
    }

    public void setInstaFullName(final String instaFullName) {
        this.instaFullName = instaFullName;
    }

    public String getBiography() {
        return this.biography;
    }

    public void setBiography(final String biography) {
        this.biography = biography;
    }

    public String getGpUserId() {
        return this.gpUserId;
    }

    public void setGpUserId(final String gpUserId) {
        this.gpUserId = gpUserId;
    }

    public String getInstUserId() {
        return this.instUserId;
    }

    public void setInstUserId(final String instUserId) {
        this.instUserId = instUserId;
    }

    public String getProfileUrl() {
        return this.profileUrl;
    }

    public void setProfileUrl(final String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public int getMediaCount() {
        return this.mediaCount;
    }

    public void setMediaCount(final int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public int getFollowingCount() {
        return this.followingCount;
    }

    public void setFollowingCount(final int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return this.followerCount;
    }

    public void setFollowerCount(final int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isPrivate() {
        return this.isPrivate;
    }

    public void setPrivate(final boolean aPrivate) {
        this.isPrivate = aPrivate;
    }
}
