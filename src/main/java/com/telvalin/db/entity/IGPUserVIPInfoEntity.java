/*
 * Plain holder for one row of the VIP table. It is filled either column by column through the full
 * constructor, as the DAO's readEntity does, or from a server session through copyFromSessionVo.
 * The no-argument constructor leaves every field null, so a new object has no id and a save
 * inserts it rather than updating a row.
 */
package com.telvalin.db.entity;

import com.telvalin.gpserver.api.IGPSessionVo;

/**
 * VIP state of one GP user, copied from the vipInfo block of IGPSessionVo or of a payment reply.
 * vipBeginTime and vipEndTime are epoch milliseconds. Every field is a nullable boxed type.
 */
public class IGPUserVIPInfoEntity {
    /**
     * Row key: null until the object is inserted, then set by the DAO from the new row id.
     */
    private Long id;

    /**
     * Must differ from the value in every other row, because the table has a unique index on
     * gp_userId.
     */
    private Long gpUserId;

    private Integer vipType;

    private Integer vipPhotoCount;

    private Integer vipPhotoLimit;

    private Long vipBeginTime;

    private Long vipEndTime;

    private Long createTime;

    private Long updateTime;

    /**
     * Parameter order is the column order 0 to 8 that readEntity relies on; swapping two
     * parameters of the same type would compile and silently exchange their values.
     */
    public IGPUserVIPInfoEntity(Long id, Long gpUserId, Integer vipType, Integer vipPhotoCount, Integer vipPhotoLimit, Long vipBeginTime, Long vipEndTime, Long createTime, Long updateTime) {
        this.id = id;
        this.gpUserId = gpUserId;
        this.vipType = vipType;
        this.vipPhotoCount = vipPhotoCount;
        this.vipPhotoLimit = vipPhotoLimit;
        this.vipBeginTime = vipBeginTime;
        this.vipEndTime = vipEndTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public IGPUserVIPInfoEntity() {
    }

    /**
     * Copies the GP user id and the five vipInfo fields. id, createTime and updateTime are left
     * alone. The session's vipInfo must not be null.
     */
    public void copyFromSessionVo(IGPSessionVo sessionVo) {
        // Leaves id as it is, so copying a newer session into an entity that was already loaded
        // and then saving it updates that same row. If vipInfo is null, the NullPointerException
        // comes after gpUserId has already been written, so the object is left partly changed.
        this.gpUserId = sessionVo.getGpUserId();
        this.vipType = sessionVo.getVipInfo().getVipType();
        this.vipPhotoCount = sessionVo.getVipInfo().getVipPhotoCount();
        this.vipPhotoLimit = sessionVo.getVipInfo().getVipPhotoLimit();
        this.vipBeginTime = sessionVo.getVipInfo().getVipBeginTime();
        this.vipEndTime = sessionVo.getVipInfo().getVipEndTime();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGpUserId() {
        return gpUserId;
    }

    public void setGpUserId(Long gpUserId) {
        this.gpUserId = gpUserId;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public Integer getVipPhotoCount() {
        return vipPhotoCount;
    }

    public void setVipPhotoCount(Integer vipPhotoCount) {
        this.vipPhotoCount = vipPhotoCount;
    }

    public Integer getVipPhotoLimit() {
        return vipPhotoLimit;
    }

    public void setVipPhotoLimit(Integer vipPhotoLimit) {
        this.vipPhotoLimit = vipPhotoLimit;
    }

    public Long getVipBeginTime() {
        return vipBeginTime;
    }

    public void setVipBeginTime(Long vipBeginTime) {
        this.vipBeginTime = vipBeginTime;
    }

    public Long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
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
