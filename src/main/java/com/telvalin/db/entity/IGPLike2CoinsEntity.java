/*
 * Holds a key, the owning gpUserId, nine string fields named by like counts from 10 to 2000, and
 * creation and update times. copyFromSessionVo fills gpUserId and the nine values from an
 * IGPSessionVo and its getLike2CoinsVo() object. id and both times are left to the constructor or
 * setters, so refreshing an existing instance keeps its key.
 */
package com.telvalin.db.entity;

import com.telvalin.gpserver.api.IGPSessionVo;

public class IGPLike2CoinsEntity {

    private Long id;

    private Long gpUserId;

    /**
     * Kept as String like the other eight count fields. Nothing here parses or checks them, so any
     * text or null from the source is stored unchanged.
     */
    private String m10Likes;

    private String m25Likes;

    private String m50Likes;

    private String m100Likes;

    private String m200Likes;

    private String m500Likes;

    private String m1000Likes;

    private String m1500Likes;

    private String m2000Likes;

    /**
     * Neither time field is set by copyFromSessionVo; they change only through the constructor or
     * their setters.
     */
    private Long createTime;

    private Long updateTime;

    /**
     * Parameters follow field order, id first, and any of them may be null.
     */
    public IGPLike2CoinsEntity(Long id, Long gpUserId, String m10Likes, String m25Likes, String m50Likes, String m100Likes, String m200Likes, String m500Likes, String m1000Likes, String m1500Likes, String m2000Likes, Long createTime, Long updateTime) {
        this.id = id;
        this.gpUserId = gpUserId;
        this.m10Likes = m10Likes;
        this.m25Likes = m25Likes;
        this.m50Likes = m50Likes;
        this.m100Likes = m100Likes;
        this.m200Likes = m200Likes;
        this.m500Likes = m500Likes;
        this.m1000Likes = m1000Likes;
        this.m1500Likes = m1500Likes;
        this.m2000Likes = m2000Likes;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null until copyFromSessionVo or the setters fill it.
     */
    public IGPLike2CoinsEntity() {
    }

    /**
     * sessionVo must be non-null, and so must the object returned by getLike2CoinsVo(). Each of
     * the nine values is read through its own getLike2CoinsVo() call. A null value in the source
     * replaces whatever this entity held before.
     */
    public void copyFromSessionVo(IGPSessionVo sessionVo){
        this.gpUserId = sessionVo.getGpUserId();
        this.m10Likes = sessionVo.getLike2CoinsVo().getM10Likes();
        this.m25Likes = sessionVo.getLike2CoinsVo().getM25Likes();
        this.m50Likes = sessionVo.getLike2CoinsVo().getM50Likes();
        this.m100Likes = sessionVo.getLike2CoinsVo().getM100Likes();
        this.m200Likes = sessionVo.getLike2CoinsVo().getM200Likes();
        this.m500Likes = sessionVo.getLike2CoinsVo().getM500Likes();
        this.m1000Likes = sessionVo.getLike2CoinsVo().getM1000Likes();
        this.m1500Likes = sessionVo.getLike2CoinsVo().getM1500Likes();
        // The copy ends here, so id, createTime and updateTime keep their previous values.
        this.m2000Likes = sessionVo.getLike2CoinsVo().getM2000Likes();
    }

    public Long getGpUserId() {
        return gpUserId;
    }

    public void setGpUserId(Long gpUserId) {
        this.gpUserId = gpUserId;
    }

    public String getM10Likes() {
        return m10Likes;
    }

    public void setM10Likes(String m10Likes) {
        this.m10Likes = m10Likes;
    }

    public String getM25Likes() {
        return m25Likes;
    }

    public void setM25Likes(String m25Likes) {
        this.m25Likes = m25Likes;
    }

    public String getM50Likes() {
        return m50Likes;
    }

    public void setM50Likes(String m50Likes) {
        this.m50Likes = m50Likes;
    }

    public String getM100Likes() {
        return m100Likes;
    }

    public void setM100Likes(String m100Likes) {
        this.m100Likes = m100Likes;
    }

    public String getM200Likes() {
        return m200Likes;
    }

    public void setM200Likes(String m200Likes) {
        this.m200Likes = m200Likes;
    }

    public String getM500Likes() {
        return m500Likes;
    }

    public void setM500Likes(String m500Likes) {
        this.m500Likes = m500Likes;
    }

    public String getM1000Likes() {
        return m1000Likes;
    }

    public void setM1000Likes(String m1000Likes) {
        this.m1000Likes = m1000Likes;
    }

    public String getM1500Likes() {
        return m1500Likes;
    }

    public void setM1500Likes(String m1500Likes) {
        this.m1500Likes = m1500Likes;
    }

    public String getM2000Likes() {
        return m2000Likes;
    }

    public void setM2000Likes(String m2000Likes) {
        this.m2000Likes = m2000Likes;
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

    public Long getId() {
        return id;
    }

    /**
     * Only the constructor and this setter change id.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
