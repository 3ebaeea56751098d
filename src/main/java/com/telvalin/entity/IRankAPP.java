package com.telvalin.entity;

/**
 * Reply of the rate-the-app reward: the new balance and the GP user id, as text.
 */
public class IRankAPP {

    private String balance;

    private String userId;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
