package com.telvalin.api;

/**
 * Holds four int counters and flags for reward state with plain accessors. Each one defaults to 0,
 * and this class puts no range or meaning on the values.
 */
public class IRewardRecord {
    private int checkedInDays;
    private int hasRateApp;
    private int hasShareImage;
    private int checkInAvailable;

    public int getCheckedInDays() {
        return this.checkedInDays;
    }

    public void setCheckedInDays(final int checkedInDays) {
        this.checkedInDays = checkedInDays;
    }

    public int getHasRateApp() {
        return this.hasRateApp;
    }

    public void setHasRateApp(final int hasRateApp) {
        this.hasRateApp = hasRateApp;
    }

    public int getHasShareImage() {
        return this.hasShareImage;
    }

    public void setHasShareImage(final int hasShareImage) {
        this.hasShareImage = hasShareImage;
    }

    public int getCheckInAvailable() {
        return this.checkInAvailable;
    }

    public void setCheckInAvailable(final int checkInAvailable) {
        this.checkInAvailable = checkInAvailable;
    }
}
