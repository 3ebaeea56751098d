/*
 * Maps one like order from JSON: a balance, an order id, the target IGPMedia under media and an
 * IGPUser under orderOwner. The groupBalance key is stored here as a String, while
 * ILikeOrderListWrapper and IAuditionInvite read the same key as a Long.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telvalin.gpserver.api.IGPMedia;
import com.telvalin.gpserver.api.IGPUser;

public class ILikeMedia {
    @JsonProperty("balance")
    private String balance;

    @JsonProperty("orderId")
    private String orderId;

    @JsonProperty("media")
    private IGPMedia gpMedia;

    /**
     * The JSON key is orderOwner, so the order's owner is stored in gpUser.
     */
    @JsonProperty("orderOwner")
    private IGPUser gpUser;

    @JsonProperty("groupBalance")
    private String gpGroupBalance;

    public IGPUser getGpUser() {
        return gpUser;
    }

    public void setGpUser(IGPUser gpUser) {
        this.gpUser = gpUser;
    }

    public IGPMedia getGpMedia() {
        return gpMedia;
    }

    public void setGpMedia(IGPMedia gpMedia) {
        this.gpMedia = gpMedia;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGpGroupBalance() {
        return gpGroupBalance;
    }

    public void setGpGroupBalance(String gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }
}
