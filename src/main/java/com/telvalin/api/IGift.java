package com.telvalin.api;

/**
 * Plain mutable record for one gift entry with accessors and no annotations. The ints default to 0
 * and the Strings to null until set.
 */
public class IGift {
    private int giftIconId;
    private String shortDsc;
    /**
     * Held as text, so callers must parse the amount before doing arithmetic with it.
     */
    private String coinsPerDownload;
    private String giftName;
    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning beyond what
     * callers assign.
     */
    private int hasGetCoins;

    public int getGiftIconId() {
        return this.giftIconId;
    }

    public void setGiftIconId(final int giftIconId) {
        this.giftIconId = giftIconId;
    }

    public String getShortDsc() {
        return this.shortDsc;
    }

    public void setShortDsc(final String shortDsc) {
        this.shortDsc = shortDsc;
    }

    public String getCoinsPerDownload() {
        return this.coinsPerDownload;
    }

    public void setCoinsPerDownload(final String coinsPerDownload) {
        this.coinsPerDownload = coinsPerDownload;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public void setGiftName(final String giftName) {
        this.giftName = giftName;
    }

    public int getHasGetCoins() {
        return this.hasGetCoins;
    }

    public void setHasGetCoins(final int hasGetCoins) {
        this.hasGetCoins = hasGetCoins;
    }
}
