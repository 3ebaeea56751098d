package com.telvalin.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telvalin.gpserver.api.IGPMedia;

/**
 * Jackson maps one like-order JSON object here. It nests the "media" object as IGPMedia and the
 * "orderOwner" object as an IGPUser, and keeps the order id and balances beside them. Absent keys
 * leave fields null, since no field is a primitive.
 */
public class ILikeMedia {
    @JsonProperty("media")
    private IGPMedia gpMedia;

    /**
     * The balance arrives as text while the group balance below is a Long, so callers treat them
     * differently.
     */
    @JsonProperty("balance")
    private String balance;

    @JsonProperty("orderId")
    private String orderId;

    @JsonProperty("groupBalance")
    private Long gpGroupBalance;

    /**
     * The owner is read from the "orderOwner" key, not "user" as in IFollowOrder.
     */
    @JsonProperty("orderOwner")
    private IGPUser gpUser;

    public IGPUser getGpUser() {
        return this.gpUser;
    }

    public void setGpUser(final IGPUser gpUser) {
        this.gpUser = gpUser;
    }

    public IGPMedia getGpMedia() {
        return this.gpMedia;
    }

    public void setGpMedia(final IGPMedia gpMedia) {
        this.gpMedia = gpMedia;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(final String balance) {
        this.balance = balance;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public Long getGpGroupBalance() {
        return this.gpGroupBalance;
    }

    public void setGpGroupBalance(final Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }
}
