/*
 * Maps a response that carries three balances as Strings, a list of ILikeMedia orders, and
 * groupBalance as a Long. Each listed ILikeMedia holds its own balance and groupBalance, so the
 * same key appears at both levels with different Java types.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ILikeOrderListWrapper {
    @JsonProperty("balance")
    private String balance;

    @JsonProperty("repostBalance")
    private String repostBalance;

    @JsonProperty("followBalance")
    private String followBalance;

    /**
     * Null when the likeOrderList key is absent, so callers check before iterating; an empty JSON
     * array gives an empty list instead.
     */
    @JsonProperty("likeOrderList")
    private List<ILikeMedia> likeOrderList;

    @JsonProperty("groupBalance")
    private Long gpGroupBalance;


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRepostBalance() {
        return repostBalance;
    }

    public void setRepostBalance(String repostBalance) {
        this.repostBalance = repostBalance;
    }

    public String getFollowBalance() {
        return followBalance;
    }

    public void setFollowBalance(String followBalance) {
        this.followBalance = followBalance;
    }

    public List<ILikeMedia> getLikeOrderList() {
        return likeOrderList;
    }

    public void setLikeOrderList(List<ILikeMedia> likeOrderList) {
        this.likeOrderList = likeOrderList;
    }

    public Long getGpGroupBalance() {
        return gpGroupBalance;
    }

    public void setGpGroupBalance(Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }
}
