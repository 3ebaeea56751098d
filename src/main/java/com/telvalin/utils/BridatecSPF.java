package com.telvalin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvalin.activity.InstaLikeApplication;

/**
 * Settings and flags kept in the preference file "bridatec_verone_pre": the Remote Config values
 * copied at start, invite codes and one-time UI flags. Unset values read as their defaults: false,
 * 0, null or "" as noted on each getter.
 */
public class BridatecSPF {

    private static BridatecSPF instance;

    private BridatecSPF() {
    }

    public static synchronized BridatecSPF getInstance() {
        if (instance == null) {
            instance = new BridatecSPF();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return InstaLikeApplication.getInstance().getSharedPreferences("bridatec_verone_pre", Context.MODE_PRIVATE);
    }

    private void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Minutes between two get-coins interstitials; 0 when unset.
     */
    public float getAdshowInterval() {
        return getPreferences().getFloat("spf_adshow_interval", 0f);
    }

    public void setAdshowInterval(float adshowInterval) {
        getPreferences().edit().putFloat("spf_adshow_interval", adshowInterval).apply();
    }

    /**
     * "like", "follow" or "like_follow" fixes the get-coins mode; null (unset) lets the user pick.
     */
    public String getMainDisplayAction() {
        return getPreferences().getString("spf_main_display_action", null);
    }

    public void setMainDisplayAction(String mainDisplayAction) {
        putString("spf_main_display_action", mainDisplayAction);
    }

    /**
     * Rounds of likes before Like & Follow switches to follows; 1 when unset.
     */
    public long getLikeNumEachRound() {
        return getPreferences().getLong("spf_likenum_each_round", 1L);
    }

    public void setLikeNumEachRound(long likeNumEachRound) {
        putLong("spf_likenum_each_round", likeNumEachRound);
    }

    /**
     * Rounds of follows before Like & Follow switches to likes; 1 when unset.
     */
    public long getFollowNumEachRound() {
        return getPreferences().getLong("spf_follownum_each_round", 1L);
    }

    public void setFollowNumEachRound(long followNumEachRound) {
        putLong("spf_follownum_each_round", followNumEachRound);
    }

    public boolean isHideTabs() {
        return getPreferences().getBoolean("spf_hide_tabs", false);
    }

    public void setHideTabs(boolean hideTabs) {
        putBoolean("spf_hide_tabs", hideTabs);
    }

    public boolean isHiddenGetCoins() {
        return getPreferences().getBoolean("spf_hidden_getcoins", false);
    }

    public void setHiddenGetCoins(boolean hiddenGetCoins) {
        putBoolean("spf_hidden_getcoins", hiddenGetCoins);
    }

    public boolean isHiddenOffWall() {
        return getPreferences().getBoolean("spf_hidden_offwall", false);
    }

    public void setHiddenOffWall(boolean hiddenOffWall) {
        putBoolean("spf_hidden_offwall", hiddenOffWall);
    }

    public boolean isShowIAPNotice() {
        return getPreferences().getBoolean("spf_show_iap_notice", false);
    }

    public void setShowIAPNotice(boolean showIAPNotice) {
        putBoolean("spf_show_iap_notice", showIAPNotice);
    }

    public void setShowHashtag(boolean showHashtag) {
        putBoolean("spf_show_hashtag", showHashtag);
    }

    public boolean isShowBackupAppSwitchOn() {
        return getPreferences().getBoolean("spf_backup_app_switch", false);
    }

    public void setShowBackupAppSwitch(boolean showBackupAppSwitch) {
        putBoolean("spf_backup_app_switch", showBackupAppSwitch);
    }

    public String getBackupAppMessage() {
        return getPreferences().getString("spf_backup_app_message", "");
    }

    public void setBackupAppMessage(String backupAppMessage) {
        putString("spf_backup_app_message", backupAppMessage);
    }

    public String getBackupAppDirectUrl() {
        return getPreferences().getString("spf_backup_app_direct_url", "");
    }

    public void setBackupAppDirectUrl(String backupAppDirectUrl) {
        putString("spf_backup_app_direct_url", backupAppDirectUrl);
    }

    /**
     * Which offer wall OfferWallManager opens; 0 when unset.
     */
    public long getOfferwallProvider() {
        return getPreferences().getLong("spf_offerwall_provider", 0L);
    }

    public void setOfferwallProvider(long offerwallProvider) {
        putLong("spf_offerwall_provider", offerwallProvider);
    }

    public boolean isRateEnabled() {
        return getPreferences().getBoolean("spf_rate_enabled", false);
    }

    public void setRateEnabled(boolean rateEnabled) {
        putBoolean("spf_rate_enabled", rateEnabled);
    }

    public boolean isMainpageAdShow() {
        return getPreferences().getBoolean("spf_mainpage_ad_show", false);
    }

    public void setMainpageAdShow(boolean mainpageAdShow) {
        putBoolean("spf_mainpage_ad_show", mainpageAdShow);
    }

    /**
     * True runs the app in hashtag mode; false when unset.
     */
    public boolean isPromotionEnabled() {
        return getPreferences().getBoolean("spf_promotion_enabled", false);
    }

    public void setPromotionEnabled(boolean promotionEnabled) {
        putBoolean("spf_promotion_enabled", promotionEnabled);
    }

    /**
     * The last announcement time shown (epoch ms); 0 when none was shown.
     */
    public long getNotificationUpdateTime() {
        return getPreferences().getLong("spf_notification_update_time", 0L);
    }

    public void setNotificationUpdateTime(long notificationUpdateTime) {
        putLong("spf_notification_update_time", notificationUpdateTime);
    }

    /**
     * The "new" badge on the free coins tab shows until that tab is first opened; true when unset.
     */
    public boolean showNewBadge() {
        return getPreferences().getBoolean("spf_new_badge_show", true);
    }

    public void setNewbadgeShow(boolean newbadgeShow) {
        putBoolean("spf_new_badge_show", newbadgeShow);
    }

    public boolean isNewFeatureShowed() {
        return getPreferences().getBoolean("spf_new_feature_showed", false);
    }

    public void setNewFeatureShowed(boolean newFeatureShowed) {
        putBoolean("spf_new_feature_showed", newFeatureShowed);
    }

    /**
     * The user's own invite code from the GP server; null until it has been fetched.
     */
    public String getInvitationCode() {
        return getPreferences().getString("spf_invitation_code", null);
    }

    public void setInvitationCode(String invitationCode) {
        putString("spf_invitation_code", invitationCode);
    }

    /**
     * The last friend's invite code found on the clipboard; "" when none was found yet.
     */
    public String getFriendsInvitationCode() {
        return getPreferences().getString("spf_friends_invitation_code", "");
    }

    public void setFriendsInvitationCode(String friendsInvitationCode) {
        putString("spf_friends_invitation_code", friendsInvitationCode);
    }

    /**
     * True makes the free coins tab open the redeem dialog pre-filled with the friend's code.
     */
    public boolean showInviataionDlg() {
        return getPreferences().getBoolean("spf_show_invitation_dlg", false);
    }

    public void setShowInvitationDlg(boolean showInvitationDlg) {
        putBoolean("spf_show_invitation_dlg", showInvitationDlg);
    }

    public boolean isFirstOrderCreated() {
        return getPreferences().getBoolean("spf_first_order_created", false);
    }

    public void setFirstOrderCreated(boolean firstOrderCreated) {
        putBoolean("spf_first_order_created", firstOrderCreated);
    }

    public boolean isUserAvatarUpdated() {
        return getPreferences().getBoolean("spf_user_avatar_updated", false);
    }

    public void setUserAvatarUpdated(boolean userAvatarUpdated) {
        putBoolean("spf_user_avatar_updated", userAvatarUpdated);
    }

    /**
     * The user's country code; "" as nothing in the app stores one.
     */
    public String getUserLocation() {
        return getPreferences().getString("spf_user_location", "");
    }
}
