package com.telvalin.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson maps a response that carries a list of like orders along with three balances. The list
 * reference is stored and returned as is, without copying. Every balance is a String, and any key
 * absent from the JSON stays null.
 */
public class ILikeOrderListWrapper {
    @JsonProperty("likeOrderList")
    private List<ILikeMedia> likeOrderList;

    @JsonProperty("balance")
    private String balance;

    /**
     * The repost and follow balances are text like the main balance, so callers must parse them
     * before doing arithmetic.
     */
    @JsonProperty("repostBalance")
    private String repostBalance;

    @JsonProperty("followBalance")
    private String followBalance;

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(final String balance) {
        this.balance = balance;
    }

    public String getRepostBalance() {
        return this.repostBalance;
    }

    public void setRepostBalance(final String repostBalance) {
        this.repostBalance = repostBalance;
    }

    public String getFollowBalance() {
        return this.followBalance;
    }

    public void setFollowBalance(final String followBalance) {
        this.followBalance = followBalance;
    }

    public List<ILikeMedia> getLikeOrderList() {
        return this.likeOrderList;
    }

    public void setLikeOrderList(final List<ILikeMedia> likeOrderList) {
        this.likeOrderList = likeOrderList;
    }
}
