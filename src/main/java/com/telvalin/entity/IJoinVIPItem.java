/*
 * Holds eleven int values for one VIP offer card: seven named with a ResId suffix and four with a
 * Cnt suffix. Each field starts at 0 and is read and written through a plain getter and setter
 * with no range check, so a negative or unset value passes through unchanged. The accessors are
 * declared in a different order from the fields, which has no effect on behaviour.
 */
package com.telvalin.entity;

public class IJoinVIPItem {

    private int joinVIPProductResId;
    private int joinVIPProductNameResId;
    /**
     * The four Des...Cnt fields are plain ints like the rest; nothing here links them to the ResId
     * fields or checks that they are positive.
     */
    private int joinVIPDesFollowerCnt;
    private int joinVIPDesDurationCnt;
    private int joinVIPDesLikeCnt;
    private int joinVIPDesPhotoCnt;
    /**
     * The new and original prices are kept as two separate values that nothing here compares, so
     * an original price below the new one is stored as given.
     */
    private int joinVIPPriceNewResId;
    private int joinVIPPriceOriginResId;
    private int joinVIPRightsResId;
    private int joinVIPDesResId;
    /**
     * Title and description are set separately from the product and product name pair above, each
     * on its own.
     */
    private int joinVIPTitleResId;

    public int getJoinVIPTitleResId() {
        return joinVIPTitleResId;
    }

    public void setJoinVIPTitleResId(int joinVIPTitleResId) {
        this.joinVIPTitleResId = joinVIPTitleResId;
    }

    public int getJoinVIPDesResId() {
        return joinVIPDesResId;
    }

    public void setJoinVIPDesResId(int joinVIPDesResId) {
        this.joinVIPDesResId = joinVIPDesResId;
    }

    public int getJoinVIPRightsResId() {
        return joinVIPRightsResId;
    }

    public void setJoinVIPRightsResId(int joinVIPRightsResId) {
        this.joinVIPRightsResId = joinVIPRightsResId;
    }

    public int getJoinVIPPriceOriginResId() {
        return joinVIPPriceOriginResId;
    }

    public void setJoinVIPPriceOriginResId(int joinVIPPriceOriginResId) {
        this.joinVIPPriceOriginResId = joinVIPPriceOriginResId;
    }

    public int getJoinVIPPriceNewResId() {
        return joinVIPPriceNewResId;
    }

    public void setJoinVIPPriceNewResId(int joinVIPPriceNewResId) {
        this.joinVIPPriceNewResId = joinVIPPriceNewResId;
    }

    public int getJoinVIPDesPhotoCnt() {
        return joinVIPDesPhotoCnt;
    }

    public void setJoinVIPDesPhotoCnt(int joinVIPDesPhotoCnt) {
        this.joinVIPDesPhotoCnt = joinVIPDesPhotoCnt;
    }

    public int getJoinVIPDesLikeCnt() {
        return joinVIPDesLikeCnt;
    }

    public void setJoinVIPDesLikeCnt(int joinVIPDesLikeCnt) {
        this.joinVIPDesLikeCnt = joinVIPDesLikeCnt;
    }

    public int getJoinVIPDesDurationCnt() {
        return joinVIPDesDurationCnt;
    }

    public void setJoinVIPDesDurationCnt(int joinVIPDesDurationCnt) {
        this.joinVIPDesDurationCnt = joinVIPDesDurationCnt;
    }

    public int getJoinVIPDesFollowerCnt() {
        return joinVIPDesFollowerCnt;
    }

    public void setJoinVIPDesFollowerCnt(int joinVIPDesFollowerCnt) {
        this.joinVIPDesFollowerCnt = joinVIPDesFollowerCnt;
    }

    public int getJoinVIPProductResId() {
        return joinVIPProductResId;
    }

    public void setJoinVIPProductResId(int joinVIPProductResId) {
        this.joinVIPProductResId = joinVIPProductResId;
    }

    public int getJoinVIPProductNameResId() {
        return joinVIPProductNameResId;
    }

    public void setJoinVIPProductNameResId(int joinVIPProductNameResId) {
        this.joinVIPProductNameResId = joinVIPProductNameResId;
    }
}
