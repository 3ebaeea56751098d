package com.telvalin.db.entity;

/**
 * Instagram login cookies of one account. userId is the account's Instagram user id (pk), the
 * key other rows are looked up by, so it holds the bare id. The cookie values are kept as
 * received from Set-Cookie, attributes after the first ';' included, so readers cut them at that
 * ';' (the settings page does this for dsUser).
 */
public class IInstCookieEntity {
    private Long id;

    private String userId;

    private String sessionId;

    private String csrfToken;

    private String dsUser;

    private String mid;

    private String rur;

    private String ccode;

    private Long createTime;

    private Long updateTime;

    public IInstCookieEntity(Long id, String userId, String sessionId, String csrfToken, String dsUser, String mid, String rur, String ccode, Long createTime, Long updateTime) {
        this.id = id;
        this.userId = userId;
        this.sessionId = sessionId;
        this.csrfToken = csrfToken;
        this.dsUser = dsUser;
        this.mid = mid;
        this.rur = rur;
        this.ccode = ccode;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public IInstCookieEntity() {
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getRur() {
        return rur;
    }

    public void setRur(String rur) {
        this.rur = rur;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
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
