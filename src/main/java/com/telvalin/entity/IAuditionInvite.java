/*
 * Jackson annotations map a JSON payload of four counters onto boxed Long fields. Because the
 * fields are Long rather than long, a key missing from the payload leaves its field null, so
 * callers must check before unboxing.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IAuditionInvite {

    @JsonProperty("balance")
    private Long balance;

    @JsonProperty("validIniviteCnt")
    private Long validIniviteCnt;

    @JsonProperty("requesInviteCnt")
    private Long requesInviteCnt;

    /**
     * The annotation binds the JSON key groupBalance to gpGroupBalance, so renaming the field does
     * not change the key it reads.
     */
    @JsonProperty("groupBalance")
    private Long gpGroupBalance;

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public Long getValidIniviteCnt() {
        return validIniviteCnt;
    }

    public void setValidIniviteCnt(Long validIniviteCnt) {
        this.validIniviteCnt = validIniviteCnt;
    }

    public Long getRequesInviteCnt() {
        return requesInviteCnt;
    }

    public void setRequesInviteCnt(Long requesInviteCnt) {
        this.requesInviteCnt = requesInviteCnt;
    }

    public Long getGpGroupBalance() {
        return gpGroupBalance;
    }

    public void setGpGroupBalance(Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }
}
