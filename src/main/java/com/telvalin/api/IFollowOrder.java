package com.telvalin.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

/**
 * Jackson maps a follow-order JSON object here, nesting the "user" object as an IGPUser. Equality
 * and hashing look only at that user's id, so sets or lists that test membership treat two orders
 * for the same user id as one.
 */
public class IFollowOrder {
    @JsonProperty("user")
    private IGPUser gpUser;

    /**
     * The main balance comes in as text while the group balance is a Long, so the two need
     * different handling by callers.
     */
    @JsonProperty("balance")
    private String balance;

    @JsonProperty("groupBalance")
    private Long gpGroupBalance;

    @JsonProperty("followBalance")
    private String followBalance;

    public IGPUser getGpUser() {
        return this.gpUser;
    }

    public void setGpUser(final IGPUser gpUser) {
        this.gpUser = gpUser;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(final String balance) {
        this.balance = balance;
    }

    public String getFollowBalance() {
        return this.followBalance;
    }

    public void setFollowBalance(final String followBalance) {
        this.followBalance = followBalance;
    }

    public Long getGpGroupBalance() {
        return this.gpGroupBalance;
    }

    public void setGpGroupBalance(final Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }

    @Override
    public boolean equals(final Object followOrder) {
        return followOrder != null
            && ((IFollowOrder) followOrder).getGpUser() != null
            && null != this.gpUser
            && null != this.gpUser.getGpUserId()
            && null != ((IFollowOrder) followOrder).getGpUser().getGpUserId()
            && this.gpUser.getGpUserId().equalsIgnoreCase(((IFollowOrder) followOrder).getGpUser().getGpUserId());
    }

    /**
     * Agrees with equals: the user id ignoring case, or 0 without one.
     */
    @Override
    public int hashCode() {
        // Lower-casing with Locale.ROOT keeps the result the same whatever the default locale is,
        // where some locales change how letters such as "I" are lower-cased.
        return null == this.gpUser || null == this.gpUser.getGpUserId() ? 0 : this.gpUser.getGpUserId().toLowerCase(Locale.ROOT).hashCode();
    }

}
