/*
 * Holds display data for one purchasable item in five int fields and two String fields, each
 * reached through a plain getter and setter with no checks. The ints are 0 and the Strings are
 * null until a setter runs, so reading an unset item returns those defaults rather than an error.
 */
package com.telvalin.entity;

public class IAPItem {
    private int iapIconResId;
    private int iapPriceResId;
    /**
     * Kept as a String, so a cost value is stored exactly as given and never parsed into a number
     * here.
     */
    private String iapCostcoins;
    private String iapDecoundMsg;
    private int iapProductResId;
    private int iapProductNameResId;
    private int iapDiscountBgResId;

    public int getIapIconResId() {
        return iapIconResId;
    }

    public void setIapIconResId(int iapIconResId) {
        this.iapIconResId = iapIconResId;
    }

    public int getIapPriceResId() {
        return iapPriceResId;
    }

    public void setIapPriceResId(int iapPriceResId) {
        this.iapPriceResId = iapPriceResId;
    }

    public String getIapCostcoins() {
        return iapCostcoins;
    }

    public void setIapCostcoins(String iapCostcoins) {
        this.iapCostcoins = iapCostcoins;
    }

    public String getIapDecoundMsg() {
        return iapDecoundMsg;
    }

    public void setIapDecoundMsg(String iapDecoundMsg) {
        this.iapDecoundMsg = iapDecoundMsg;
    }

    public int getIapProductResId() {
        return iapProductResId;
    }

    public void setIapProductResId(int iapProductResId) {
        this.iapProductResId = iapProductResId;
    }

    public int getIapProductNameResId() {
        return iapProductNameResId;
    }

    public void setIapProductNameResId(int iapProductNameResId) {
        this.iapProductNameResId = iapProductNameResId;
    }

    public int getIapDiscountBgResId() {
        return iapDiscountBgResId;
    }

    public void setIapDiscountBgResId(int iapDiscountBgResId) {
        this.iapDiscountBgResId = iapDiscountBgResId;
    }
}
