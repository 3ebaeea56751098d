/*
 * Jackson fills the five annotated fields from JSON keys whose names differ from the Java names;
 * for example, pk becomes userId and profile_pic_url becomes profileUrl. Getters and setters
 * expose these fields to list code, and dmChecked starts false for every parsed item and changes
 * only through setDmChecked.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One user of an Instagram followers or following list. dmChecked is not in the JSON; it marks
 * the row as chosen for a direct message.
 */
public class IInstFollowerItem {

    /**
     * pk is read into a String, so a numeric id in the JSON arrives as its digit text.
     */
    @JsonProperty("pk")
    private String userId;

    @JsonProperty("username")
    private String userName;

    @JsonProperty("full_name")
    private String fullName;

    @JsonProperty("profile_pic_url")
    private String profileUrl;

    /**
     * Boxed, so an item whose JSON lacks is_private keeps null rather than false.
     */
    @JsonProperty("is_private")
    private Boolean isPrivate;

    /**
     * Excluded from JSON in both directions, so a selection never comes from or goes into the
     * payload.
     */
    @JsonIgnore
    private boolean dmChecked;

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

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public Boolean getPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isDmChecked() {
        return dmChecked;
    }

    public void setDmChecked(boolean dmChecked) {
        this.dmChecked = dmChecked;
    }
}
