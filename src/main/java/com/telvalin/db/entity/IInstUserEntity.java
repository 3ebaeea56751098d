/*
 * Holds one Instagram profile as a database row. The full constructor and the setters let the DAO
 * rebuild it from a cursor, and copyFromUserVO refreshes the profile fields from a parsed IUser
 * without touching the row key or the two timestamps. Counts and the private flag are boxed, so a
 * NULL column reads back as null rather than as zero or false. id stays null until the first
 * insert, when the DAO writes the generated row id back into it.
 */
package com.telvalin.db.entity;

import com.telvalin.entity.IUser;

/**
 * Profile of one stored Instagram account. updateTime marks the account last made current, which
 * orders the account list.
 */
public class IInstUserEntity {
    /**
     * Row key. Null means the entity has not been inserted yet, which is exactly what the DAO's
     * hasKey tests.
     */
    private Long id;

    /**
     * Stored in the inst_userId column, which has a unique index, so two rows cannot hold the same
     * non-null value.
     */
    private String userId;

    private String userName;

    private String fullName;

    private String picUrl;

    /**
     * Boxed so that null can stand for an unknown count. copyFromUserVO boxes the primitive int
     * from IUser, so it never leaves null here.
     */
    private Integer mediaCount;

    private Integer tagCount;

    private Integer followerCount;

    private Integer followingCount;

    /**
     * The DAO stores this as 1 or 0 and reads it back as true for any non-zero value.
     */
    private Boolean isPrivate;

    private String externalUrl;

    private String biography;

    /**
     * copyFromUserVO never sets this or updateTime, so both change only through the constructor or
     * the setters.
     */
    private Long createTime;

    private Long updateTime;

    /**
     * The argument order matches the DAO's column order 0 to 13. readEntity relies on this when it
     * builds an entity straight from a cursor.
     */
    public IInstUserEntity(Long id, String userId, String userName, String fullName, String picUrl, Integer mediaCount, Integer tagCount, Integer followerCount, Integer followingCount, Boolean isPrivate, String externalUrl, String biography, Long createTime, Long updateTime) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.fullName = fullName;
        this.picUrl = picUrl;
        this.mediaCount = mediaCount;
        this.tagCount = tagCount;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
        this.isPrivate = isPrivate;
        this.externalUrl = externalUrl;
        this.biography = biography;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null, for code that fills the entity through setters.
     */
    public IInstUserEntity() {
    }

    /**
     * Copies the eleven profile fields of the Instagram user. id, createTime and updateTime are
     * left alone.
     */
    public void copyFromUserVO(IUser user) {
        // user must not be null, since it is dereferenced at once. Because the IUser counts and
        // flag are primitives, all four counts and isPrivate end up non-null after this call.
        this.userId = user.getUserId();
        this.userName = user.getUserName();
        this.fullName = user.getFullName();
        this.picUrl = user.getPicUrl();
        this.mediaCount = user.getMediaCount();
        this.tagCount = user.getTagCount();
        this.followerCount = user.getFollowerCount();
        this.followingCount = user.getFollowingCount();
        this.isPrivate = user.isPrivate();
        this.externalUrl = user.getExternalUrl();
        this.biography = user.getBiography();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(Integer mediaCount) {
        this.mediaCount = mediaCount;
    }

    public Integer getTagCount() {
        return tagCount;
    }

    public void setTagCount(Integer tagCount) {
        this.tagCount = tagCount;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public Integer getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(Integer followingCount) {
        this.followingCount = followingCount;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
