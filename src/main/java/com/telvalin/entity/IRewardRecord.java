/*
 * Holds four int values of reward state: a checked-in day count and three fields named like flags
 * but typed int. The code assigns no meaning to particular values, and each field starts at 0
 * until set.
 */
package com.telvalin.entity;

public class IRewardRecord {

    private int checkedInDays;
    private int hasRateApp;
    private int hasShareImage;

    private int checkInAvailable;

    public int getCheckedInDays() {
        return checkedInDays;
    }

    public void setCheckedInDays(int checkedInDays) {
        this.checkedInDays = checkedInDays;
    }

    public int getHasRateApp() {
        return hasRateApp;
    }

    public void setHasRateApp(int hasRateApp) {
        this.hasRateApp = hasRateApp;
    }

    public int getHasShareImage() {
        return hasShareImage;
    }

    public void setHasShareImage(int hasShareImage) {
        this.hasShareImage = hasShareImage;
    }

    public int getCheckInAvailable() {
        return checkInAvailable;
    }

    public void setCheckInAvailable(int checkInAvailable) {
        this.checkInAvailable = checkInAvailable;
    }
}
