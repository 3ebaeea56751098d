/*
 * Carries gift display data (an icon id, name, short description, coin amount and an int named
 * hasGetCoins) as a mutable bean with one getter and setter per field. It does no validation, and
 * its defaults are Java's zero and null.
 */
package com.telvalin.gpserver.api;

public class IGift {

    private int giftIconId;
    private String giftName;
    private String shortDsc;
    /**
     * The coin amount is kept as text, so any parsing or arithmetic on it is left to the caller.
     */
    private String coinsPerDownload;
    private int hasGetCoins;

    public int getGiftIconId() {
        return giftIconId;
    }

    public void setGiftIconId(int giftIconId) {
        this.giftIconId = giftIconId;
    }

    public String getShortDsc() {
        return shortDsc;
    }

    public void setShortDsc(String shortDsc) {
        this.shortDsc = shortDsc;
    }

    public String getCoinsPerDownload() {
        return coinsPerDownload;
    }

    public void setCoinsPerDownload(String coinsPerDownload) {
        this.coinsPerDownload = coinsPerDownload;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getHasGetCoins() {
        return hasGetCoins;
    }

    public void setHasGetCoins(int hasGetCoins) {
        this.hasGetCoins = hasGetCoins;
    }
}
