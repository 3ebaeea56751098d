/*
 * Groups the identifiers, amount, statuses, owning user, type, balances and environment of one
 * payment, each as a String with a getter and setter and no conversion. Amounts and balances
 * therefore keep whatever text they were given. Code that computes with them has to parse them and
 * deal with text that is not a number.
 */
package com.telvalin.entity;

/**
 * A PayPal payment as the legacy payment table and the PayPal parsers keep it; every value is text.
 */
public class IPaypalPayment {

    /**
     * serverPaymentId and paymentId are set independently, and nothing in this class links the
     * two.
     */
    private String serverPaymentId;

    private String paymentId;

    /**
     * Held as text, not as a number type, so null stays null and formatting is kept exactly as
     * received.
     */
    private String paymentAmount;

    private String paymentStatus;

    /**
     * paymentStatus and verifyStatus are separate fields, each holding whatever status text was
     * set.
     */
    private String verifyStatus;

    private String userId;

    private String type;

    /**
     * balance and followBalance are two distinct text values, and neither is derived from the
     * other here.
     */
    private String balance;

    private String followBalance;

    /**
     * Free text like every other field, with no set of allowed values enforced here.
     */
    private String environment;

    public String getServerPaymentId() {
        return serverPaymentId;
    }

    public void setServerPaymentId(String serverPaymentId) {
        this.serverPaymentId = serverPaymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
