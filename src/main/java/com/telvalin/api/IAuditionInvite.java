/*
 * Jackson binds a JSON object onto this class through the field-level @JsonProperty keys, and the
 * accessors read and write the same fields. Every field is a boxed Long, so a key missing from the
 * JSON leaves that field null rather than 0.
 */
package com.telvalin.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IAuditionInvite {

    /**
     * The JSON key must match the incoming spelling exactly, "validIniviteCnt" included; editing
     * the annotation string stops the value from binding.
     */
    @JsonProperty("validIniviteCnt")
    private Long validIniviteCnt;

    @JsonProperty("balance")
    private Long balance;

    /**
     * The JSON key "groupBalance" lands in gpGroupBalance, so the Java field and accessors can be
     * renamed without changing the wire name.
     */
    @JsonProperty("groupBalance")
    private Long gpGroupBalance;

    @JsonProperty("requesInviteCnt")
    private Long requesInviteCnt;

    public Long getGpGroupBalance() {
        return this.gpGroupBalance;
    }

    public void setGpGroupBalance(final Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }

    public Long getBalance() {
        return this.balance;
    }

    public void setBalance(final Long balance) {
        this.balance = balance;
    }

    public Long getValidIniviteCnt() {
        return this.validIniviteCnt;
    }

    public void setValidIniviteCnt(final Long validIniviteCnt) {
        this.validIniviteCnt = validIniviteCnt;
    }

    public Long getRequesInviteCnt() {
        return this.requesInviteCnt;
    }

    public void setRequesInviteCnt(final Long requesInviteCnt) {
        this.requesInviteCnt = requesInviteCnt;
    }
}
