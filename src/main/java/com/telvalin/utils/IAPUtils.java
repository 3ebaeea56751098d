package com.telvalin.utils;

import android.content.Context;

import com.telvalin.billing.common.InAppBillingConstants;

/**
 * In-app purchase helpers.
 */
public class IAPUtils {

    /**
     * The Google Play licence key of this build: the hashtag app has its own.
     */
    public static String getGoogleIAPKey(Context context) {
        if ("com.hashtags.getlikes".equalsIgnoreCase(context.getPackageName())) {
            return InAppBillingConstants.GOOGLE_APP_HASHTAG_KEY;
        }
        return InAppBillingConstants.GOOGLE_APP_FAEMDGRAM_KEY;
    }
}
