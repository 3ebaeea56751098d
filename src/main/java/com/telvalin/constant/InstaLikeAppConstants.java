package com.telvalin.constant;

/**
 * Tab tags of the main screen and its sub-tab hosts, and intent extra keys of the invite screen.
 */
public class InstaLikeAppConstants {
    public static final String TABS_GETCOINS = "tabs_getcoins";
    public static final String TABS_GETLIKES = "tabs_getlikes";
    public static final String TABS_VIP = "tabs_vip";
    public static final String TABS_GETFOLLOWERS = "tabs_getfollowers";
    public static final String TABS_SETTING = "tabs_setting";

    public static final String TABS_LIST_VIP = "tabs_list_vip";
    public static final String TABS_SHOW_VIP = "tabs_show_vip";

    public static final String TABS_GETCOINS_LIKE = "tabs_getcoins_like";
    public static final String TABS_GETCOINS_FOLLOW = "tabs_getcoins_follow";

    public static final String INVITE_FRIENDS_CODE_KEY = "invite_friends_code";
    public static final String INVITE_FRIENDS_COINS_KEY = "invite_friends_coins";
}
