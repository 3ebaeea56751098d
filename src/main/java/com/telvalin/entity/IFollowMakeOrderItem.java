/*
 * Carries three String values for one follow order option: a count, a price and a promotion text.
 * None is parsed or checked here, so a count like "100" stays text and an unset field stays null.
 */
package com.telvalin.entity;

public class IFollowMakeOrderItem {
    private String orderFollowCnt;
    private String orderFollowPrice;
    private String promotionDes;

    public String getPromotionDes() {
        return promotionDes;
    }

    public void setPromotionDes(String promotionDes) {
        this.promotionDes = promotionDes;
    }

    public String getOrderFollowCnt() {
        return orderFollowCnt;
    }

    public void setOrderFollowCnt(String orderFollowCnt) {
        this.orderFollowCnt = orderFollowCnt;
    }

    public String getOrderFollowPrice() {
        return orderFollowPrice;
    }

    public void setOrderFollowPrice(String orderFollowPrice) {
        this.orderFollowPrice = orderFollowPrice;
    }
}
