package com.telvalin.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvalin.activity.InstaLikeApplication;
import com.telvalin.fragment.InstaLikeFollowPageFragment;

/**
 * Firebase Analytics events and user properties of the app's screens.
 */
public class FirebaseEventUtils {

    /**
     * Logs the event with string parameters given as name, value, name, value ...
     */
    private static void logEvent(String event, String... params) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < params.length; i += 2) {
            bundle.putString(params[i], params[i + 1]);
        }
        FirebaseAnalytics.getInstance(InstaLikeApplication.getInstance()).logEvent(event, bundle);
    }

    /**
     * A button on the get-coins (like) page, e.g. "action_like", "action_skip".
     */
    public static void logLikePageActionEvent(String action) {
        logEvent("like_page_action", "action", action);
    }

    /**
     * A button on the legacy follow page, e.g. "action_follow".
     */
    public static void logFollowPageActionEvent(String action) {
        logEvent("follow_page_action", "action", action);
    }

    /**
     * A row of the free coins tab or a drawer item, e.g. "action_checkin", "action_logout".
     */
    public static void logFreeCoinsPageEvent(String action) {
        logEvent("free_coins_page_action", "action", action);
    }

    /**
     * The get-coins mode shown: Like, Follow or Like & Follow.
     */
    public static void logLoginDisplayActionEvent(InstaLikeFollowPageFragment.DisplayAction displayAction) {
        logEvent("display_action", "action", displayAction == null ? null : displayAction.getName());
    }

    /**
     * The follower package ordered (its follower count).
     */
    public static void logGetFollowerEvent(String followCount) {
        logEvent("get_followers", "count", followCount);
    }

    public static void logRateEvent(String result) {
        logEvent("rate_app", "result", result);
    }

    public static void logCheckinEvent(String message, String result) {
        logEvent("checkin", "message", message, "result", result);
    }

    /**
     * The outcome of a coin purchase, e.g. ("Purchase Succeed", "Success").
     */
    public static void logInAppEvent(String message, String result) {
        logEvent("in_app_purchase", "message", message, "result", result);
    }

    /**
     * A product chosen in the store or the VIP plans, with its price text.
     */
    public static void logAddtocartEvent(String productName, String price) {
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, FirebaseAnalytics.Param.ITEM_NAME, productName, "price", price);
    }

    public static void logPurchaseUserProperty(String price) {
        FirebaseAnalytics.getInstance(InstaLikeApplication.getInstance()).setUserProperty("purchase_price", price);
    }

    public static void logUserTypeUserProperty(String userType) {
        FirebaseAnalytics.getInstance(InstaLikeApplication.getInstance()).setUserProperty("user_type", userType);
    }
}
