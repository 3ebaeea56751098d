/*
 * Carries one Instagram login's cookie values together with the owning user id and two timestamps.
 * Values move in and out only through plain getters and setters, with no checks.
 */
package com.telvalin.entity;

/**
 * Instagram login cookies as the legacy DBHelper session table stores them.
 */
public class IInstaSession {

    /**
     * Nothing here ties userId to dsUser; each keeps whatever value was set.
     */
    private String userId;

    private String ccode;

    private String csrfToken;

    private String dsUser;

    private String sessionId;

    private String mid;

    /**
     * A primitive long, so an unset time reads as 0 rather than null, unlike the boxed times in
     * IInstUserEntity.
     */
    private long createTime;

    private long updateTime;

    /**
     * No setter checks its value, so null or empty text is stored as given.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public String getDsUser() {
        return dsUser;
    }

    public void setDsUser(String dsUser) {
        this.dsUser = dsUser;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
