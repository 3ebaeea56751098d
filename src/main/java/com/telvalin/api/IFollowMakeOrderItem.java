package com.telvalin.api;

/**
 * Holds three text values for a follow order option, with no JSON annotations and no parsing.
 * Every field is a String that stays null until set.
 */
public class IFollowMakeOrderItem {
    /**
     * The count and price are kept as text, so callers must convert them before comparing or
     * summing.
     */
    private String orderFollowCnt;
    private String orderFollowPrice;
    private String promotionDes;

    public String getPromotionDes() {
        return this.promotionDes;
    }

    public void setPromotionDes(final String promotionDes) {
        this.promotionDes = promotionDes;
    }

    public String getOrderFollowCnt() {
        return this.orderFollowCnt;
    }

    public void setOrderFollowCnt(final String orderFollowCnt) {
        this.orderFollowCnt = orderFollowCnt;
    }

    public String getOrderFollowPrice() {
        return this.orderFollowPrice;
    }

    public void setOrderFollowPrice(final String orderFollowPrice) {
        this.orderFollowPrice = orderFollowPrice;
    }
}
