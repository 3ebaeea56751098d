package com.obtetro.billing.api;

/**
 * A purchase as the store signed it: the purchase data and its signature, handed to IAPVerifyListener for
 * server verification.
 */
public class IPurchaseData {

    private String data;
    private String signature;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
