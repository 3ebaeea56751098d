/*
 * Jackson fills this object, mapping snake_case keys such as media_count and follower_count onto
 * the fields. IInstUserEntity.copyFromUserVO reads these getters to store the profile, and copy
 * updates one IUser from a fresher one while keeping its own userId. Counts and the private flag
 * are primitives, so a key missing from the JSON leaves 0 or false, which cannot be told apart
 * from a real zero.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An Instagram user as the user info call returns it (the object under the top-level key user).
 */
public class IUser {

    /**
     * The numeric pk arrives as text in this String field and ends up in the inst_userId column
     * once copied to the entity.
     */
    @JsonProperty("pk")
    private String userId;

    @JsonProperty("username")
    private String userName;

    /**
     * A primitive int, so an absent media_count reads as 0; the same holds for the other three
     * counts.
     */
    @JsonProperty("media_count")
    private int mediaCount;

    @JsonProperty("profile_pic_url")
    private String picUrl;

    @JsonProperty("usertags_count")
    private int tagCount;

    @JsonProperty("follower_count")
    private int followerCount;

    @JsonProperty("following_count")
    private int followingCount;

    @JsonProperty("full_name")
    private String fullName;

    /**
     * A primitive boolean read through isPrivate() and written through setPrivate. copyFromUserVO
     * boxes it into the entity's Boolean field.
     */
    @JsonProperty("is_private")
    private boolean isPrivate;

    @JsonProperty("external_url")
    private String externalUrl;

    @JsonProperty("biography")
    private String biography;

    /**
     * Takes every profile field of the other user. userId is kept, so the record keeps its
     * identity.
     */
    public void copy(IUser user) {
        // user must not be null. Example: copying a fresh profile with follower_count 120 into a
        // stored IUser sets followerCount to 120 and leaves userId as it was.
        this.userName = user.getUserName();
        this.mediaCount = user.getMediaCount();
        this.picUrl = user.getPicUrl();
        this.tagCount = user.getTagCount();
        this.followerCount = user.getFollowerCount();
        this.followingCount = user.getFollowingCount();
        this.fullName = user.getFullName();
        this.isPrivate = user.isPrivate();
        this.externalUrl = user.getExternalUrl();
        this.biography = user.getBiography();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }
}
