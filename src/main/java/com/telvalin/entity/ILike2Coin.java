/*
 * Pairs two numbers stored as Strings, likeNum and gstoneNum, with no parsing, so "10" stays text
 * and unset values stay null.
 */
package com.telvalin.entity;

public class ILike2Coin {
    private String likeNum;
    private String gstoneNum;

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getGstoneNum() {
        return gstoneNum;
    }

    public void setGstoneNum(String gstoneNum) {
        this.gstoneNum = gstoneNum;
    }
}
