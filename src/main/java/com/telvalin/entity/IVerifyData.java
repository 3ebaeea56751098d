/*
 * A plain holder of five text values, read and written only through its getters and setters;
 * nothing here parses or checks them, so any value, null included, passes through unchanged.
 */
package com.telvalin.entity;

/**
 * Reply of a purchase verification, every value as text.
 */
public class IVerifyData {

    /**
     * This stays null until setgOrderId is called, and its accessors keep the field's lower-case g
     * in their names.
     */
    private String gOrderId;

    private String balance;

    private String groupBalance;

    private String status;

    private String userId;

    public String getgOrderId() {
        return gOrderId;
    }

    public void setgOrderId(String gOrderId) {
        this.gOrderId = gOrderId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGroupBalance() {
        return groupBalance;
    }

    public void setGroupBalance(String groupBalance) {
        this.groupBalance = groupBalance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
