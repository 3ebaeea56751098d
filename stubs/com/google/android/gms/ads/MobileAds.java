/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), MobileAds: no served version has the
 * members the app calls. Plain: nothing to set up; hands out rewarded video ads that load at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
