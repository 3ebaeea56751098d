package com.telvalin.api;

/**
 * Pairs two text amounts with plain accessors; both stay null until set and are never parsed here.
 */
public class ILike2Coin {
    private String likeNum;
    private String gstoneNum;

    public String getLikeNum() {
        return this.likeNum;
    }

    public void setLikeNum(final String likeNum) {
        this.likeNum = likeNum;
    }

    public String getGstoneNum() {
        return this.gstoneNum;
    }

    public void setGstoneNum(final String gstoneNum) {
        this.gstoneNum = gstoneNum;
    }
}
