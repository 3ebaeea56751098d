/*
 * Holds a VIP type, a photo count and limit, and begin and end times, bound by Jackson with no
 * checks between them.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPUserVIPInfo {

    /**
     * The three ints default to 0 when their keys are missing, while the two Long times stay null.
     */
    @JsonProperty("vipType")
    private int vipType;
    @JsonProperty("vipPhotoCount")
    private int vipPhotoCount;
    /**
     * Nothing here keeps vipPhotoCount within vipPhotoLimit or vipBeginTime before vipEndTime;
     * both pairs are stored exactly as received.
     */
    @JsonProperty("vipPhotoLimit")
    private int vipPhotoLimit;
    @JsonProperty("vipBeginTime")
    private Long vipBeginTime;
    @JsonProperty("vipEndTime")
    private Long vipEndTime;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVipPhotoCount() {
        return vipPhotoCount;
    }

    public void setVipPhotoCount(int vipPhotoCount) {
        this.vipPhotoCount = vipPhotoCount;
    }

    public int getVipPhotoLimit() {
        return vipPhotoLimit;
    }

    public void setVipPhotoLimit(int vipPhotoLimit) {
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
}
