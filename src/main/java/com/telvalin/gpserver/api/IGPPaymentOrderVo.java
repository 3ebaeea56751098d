package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a Google Play purchase verification. status 2 means verified and credited, 3 failed.
 * The new balance is in balance, or in groupBalance when balance is "0"; vipInfo comes with VIP
 * plans.
 */
public class IGPPaymentOrderVo {

    @JsonProperty("status")
    private int status;

    @JsonProperty("balance")
    private String balance;

    @JsonProperty("groupBalance")
    private String groupBalance;

    @JsonProperty("vipInfo")
    private IGPUserVIPInfo userVIPInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public IGPUserVIPInfo getUserVIPInfo() {
        return userVIPInfo;
    }

    public void setUserVIPInfo(IGPUserVIPInfo userVIPInfo) {
        this.userVIPInfo = userVIPInfo;
    }
}
