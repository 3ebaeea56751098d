package com.telvalin.db.entity;

import com.telvalin.gpserver.api.IGPSessionVo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

@Entity(indexes = {
        @Index(value = "gpUserId", unique = true)
})
public class IGPCheckinEntity {
    @Id(autoincrement = true)
    private Long id;

    /**
     * IGP user id
     */
    @Unique
    @Property(nameInDb = "gp_userId")
    private Long gpUserId;

    private Long checkedDays;

    private Long checkinPhaseOneBase;

    private Long checkinPhaseTwoBase;

    private Long checkinPhaseOneReward;

    private Long checkinPahseTwoReward;

    private Boolean checkinAvailable;

    private Long createTime;

    private Long updateTime;

    @Generated(hash = 1350542390)
    public IGPCheckinEntity(Long id, Long gpUserId, Long checkedDays,
                            Long checkinPhaseOneBase, Long checkinPhaseTwoBase, Long checkinPhaseOneReward,
                            Long checkinPahseTwoReward, Boolean checkinAvailable, Long createTime,
                            Long updateTime) {
        this.id = id;
        this.gpUserId = gpUserId;
        this.checkedDays = checkedDays;
        this.checkinPhaseOneBase = checkinPhaseOneBase;
        this.checkinPhaseTwoBase = checkinPhaseTwoBase;
        this.checkinPhaseOneReward = checkinPhaseOneReward;
        this.checkinPahseTwoReward = checkinPahseTwoReward;
        this.checkinAvailable = checkinAvailable;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @Generated(hash = 1555355095)
    public IGPCheckinEntity() {
    }

    public void copyFromSessionVo(IGPSessionVo sessionVo) {
        this.gpUserId = sessionVo.getGpUserId();
        this.checkedDays = sessionVo.getCheckinVo().getCheckedDays();
        this.checkinPhaseOneBase = sessionVo.getCheckinVo().getCheckinPhaseOneBase();
        this.checkinPhaseTwoBase = sessionVo.getCheckinVo().getCheckinPhaseTwoBase();
        this.checkinPhaseOneReward = sessionVo.getCheckinVo().getCheckinPhaseOneReward();
        this.checkinPahseTwoReward = sessionVo.getCheckinVo().getCheckinPahseTwoReward();
        this.checkinAvailable = sessionVo.getCheckinVo().getCheckinAvailable();
    }

    public Long getGpUserId() {
        return this.gpUserId;
    }

    public void setGpUserId(Long gpUserId) {
        this.gpUserId = gpUserId;
    }

    public Long getCheckedDays() {
        return this.checkedDays;
    }

    public void setCheckedDays(Long checkedDays) {
        this.checkedDays = checkedDays;
    }

    public Long getCheckinPhaseOneBase() {
        return this.checkinPhaseOneBase;
    }

    public void setCheckinPhaseOneBase(Long checkinPhaseOneBase) {
        this.checkinPhaseOneBase = checkinPhaseOneBase;
    }

    public Long getCheckinPhaseTwoBase() {
        return this.checkinPhaseTwoBase;
    }

    public void setCheckinPhaseTwoBase(Long checkinPhaseTwoBase) {
        this.checkinPhaseTwoBase = checkinPhaseTwoBase;
    }

    public Long getCheckinPhaseOneReward() {
        return this.checkinPhaseOneReward;
    }

    public void setCheckinPhaseOneReward(Long checkinPhaseOneReward) {
        this.checkinPhaseOneReward = checkinPhaseOneReward;
    }

    public Long getCheckinPahseTwoReward() {
        return this.checkinPahseTwoReward;
    }

    public void setCheckinPahseTwoReward(Long checkinPahseTwoReward) {
        this.checkinPahseTwoReward = checkinPahseTwoReward;
    }

    public Boolean getCheckinAvailable() {
        return this.checkinAvailable;
    }

    public void setCheckinAvailable(Boolean checkinAvailable) {
        this.checkinAvailable = checkinAvailable;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
