/*
 * Holds the display data for one purchasable item in plain mutable fields with getter and setter
 * pairs. Nothing here validates or converts values, so the int fields read as 0 and the String
 * fields as null until a caller sets them.
 */
package com.telvalin.api;

public class IAPItem {
    private int iapProductResId;
    private int iapIconResId;
    /**
     * Kept as a String rather than a number, so any arithmetic on the cost needs the caller to
     * parse it first.
     */
    private String iapCostcoins;
    private int iapPriceResId;
    private int iapProductNameResId;
    /**
     * Free-form text with no annotation or default, so it stays null until it is set.
     */
    private String iapDecoundMsg;

    public int getIapIconResId() {
        return this.iapIconResId;
    }

    public void setIapIconResId(final int iapIconResId) {
        this.iapIconResId = iapIconResId;
    }

    public int getIapPriceResId() {
        return this.iapPriceResId;
    }

    public void setIapPriceResId(final int iapPriceResId) {
        this.iapPriceResId = iapPriceResId;
    }

    public String getIapCostcoins() {
        return this.iapCostcoins;
    }

    public void setIapCostcoins(final String iapCostcoins) {
        this.iapCostcoins = iapCostcoins;
    }

    public String getIapDecoundMsg() {
        return this.iapDecoundMsg;
    }

    public void setIapDecoundMsg(final String iapDecoundMsg) {
        this.iapDecoundMsg = iapDecoundMsg;
    }

    public int getIapProductResId() {
        return this.iapProductResId;
    }

    public void setIapProductResId(final int iapProductResId) {
        this.iapProductResId = iapProductResId;
    }

    public int getIapProductNameResId() {
        return this.iapProductNameResId;
    }

    public void setIapProductNameResId(final int iapProductNameResId) {
        this.iapProductNameResId = iapProductNameResId;
    }
}
