/*
 * Maps an order payload from JSON: three balance values kept as Strings and a nested IGPUser under
 * the key user. Equality and hashing rest only on that user's id with case ignored, so two orders
 * for the same user count as one in a HashSet even when their balances differ.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telvalin.gpserver.api.IGPUser;

import java.util.Locale;

public class IFollowOrder {

    @JsonProperty("balance")
    private String balance;

    @JsonProperty("followBalance")
    private String followBalance;

    @JsonProperty("user")
    private IGPUser gpUser;

    @JsonProperty("groupBalance")
    private String gpGroupBalance;

    public IGPUser getGpUser() {
        return gpUser;
    }

    public void setGpUser(IGPUser gpUser) {
        this.gpUser = gpUser;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFollowBalance() {
        return followBalance;
    }

    public void setFollowBalance(String followBalance) {
        this.followBalance = followBalance;
    }

    public String getGpGroupBalance() {
        return gpGroupBalance;
    }

    public void setGpGroupBalance(String gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false before the cast or any field is read.
        if (obj == null) {
            return false;
        }
        IFollowOrder followOrderObj = (IFollowOrder) obj;
        // A missing user or user id on either side makes the result false, so such an order never
        // matches another order.
        if (followOrderObj.getGpUser() == null || gpUser == null || gpUser.getGpUserId() == null || followOrderObj.getGpUser().getGpUserId() == null) {
            return false;
        }
        // Ids are compared ignoring case, so "AbC" and "abc" give true.
        return gpUser.getGpUserId().equalsIgnoreCase(followOrderObj.getGpUser().getGpUserId());
    }

    /**
     * Agrees with equals: the user id ignoring case, or 0 without one.
     */
    @Override
    public int hashCode() {
        if (gpUser == null || gpUser.getGpUserId() == null) {
            return 0;
        }
        // Lowercasing with Locale.ROOT keeps the hash independent of the default locale, so "AbC"
        // and "abc" hash alike on any device.
        return gpUser.getGpUserId().toLowerCase(Locale.ROOT).hashCode();
    }
}
