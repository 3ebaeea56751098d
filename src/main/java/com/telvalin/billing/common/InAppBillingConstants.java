/*
 * Shared constants for purchases: integer result codes, names for a local purchase database and
 * its table and columns, product id strings, verification result strings, result keys and numeric
 * codes that tell payment channels apart. Several fields are static but not final, so any code can
 * reassign them at runtime and every later reader sees the new value.
 */
package com.telvalin.billing.common;

public class InAppBillingConstants {
    /**
     * The result codes run from 0 to 8 with no gaps, so a received code can be range-checked
     * against the first and last of them.
     */
    public static final int INAPP_INAPP_RESPONSE_OK = 0;
    public static final int INAPP_INAPP_RESPONSE_CANCELED = 1;
    public static final int INAPP_INAPP_RESPONSE_UNKNOW = 2;
    public static final int INAPP_INAPP_RESPONSE_BILLING_UNAVAILABLE = 3;
    public static final int INAPP_INAPP_RESPONSE_ITEM_UNAVAILABLE = 4;
    public static final int INAPP_INAPP_RESPONSE_DEVELOPER_ERROR = 5;
    public static final int INAPP_INAPP_RESPONSE_ERROR = 6;
    public static final int INAPP_INAPP_RESPONSE_ITEM_ALREDY_BUYED = 7;
    public static final int INAPP_INAPP_RESPONSE_ITEM_NOT_FOUND = 8;
    /**
     * Not final, so the log tag can be changed at runtime for every class that reads it.
     */
    public static String TAG = "[InAppBilling-MainActivity]";
    public static final String GOOGLE_APP_HASHTAG_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static final String GOOGLE_APP_FAEMDGRAM_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static int ENDE_KEY = 3;

    /**
     * The table and its id, type and date columns below share one prefix, which keeps them apart
     * from other tables and columns.
     */
    public static final String INAPP_DB_NAME = "gpinstalikeinappdb";
    public static final int INAPP_DB_VERSION = 1;
    public static final String INAPP_BUY_ITEM_TABLE = "gpowerinapp_buyitem_table";
    public static final String INAPP_BUY_ITEM_ID = "gpowerinapp_buyitem_id";
    public static final String INAPP_BUY_ITEM_TYPE = "gpowerinapp_buyitem_type";
    public static final String INAPP_BUY_ITEM_DATE = "gpowerinapp_buyitem_date";

    /**
     * Mutable runtime switches: live purchases start enabled, while the resource-loaded and no-ads
     * flags start false until code sets them.
     */
    public static boolean IAPLIVE_ENABLED = true;
    public static String PLAY_KEY = "";

    public static final String FT_BUY_RESULT_CHANGED = "buyresultchanged";
    public static final String FT_BUY_RESULT = "buyresult";


    public static final String IAP_APP_NAME = "bridatec_android";
    public static final String INSTA_LIKE_1K = "com.bridatec.1000coins";
    public static final String INSTA_LIKE_3K = "com.bridatec.3000coins";
    public static final String INSTA_LIKE_8K = "com.bridatec.8000coins";
    public static final String INSTA_LIKE_25K = "com.bridatec.25000coins";
    public static final String INSTA_LIKE_1H = "com.bridatec.100coins";

    /**
     * Verification outcomes are strings, not ints, so callers must compare them with equals rather
     * than ==.
     */
    public static final String GP_VERIFY_SUCESS = "2";
    public static final String GP_VERIFY_FAILED = "3";

    public static boolean isResLoaded = false;
    public static boolean noAds = false;

    public static String NINEAPPS_APP_ID = "";
    public static String NINEAPPS_SECRETKEY = "";

    public static final String NINEAPPS_COUNTRY_IN = "IN";

    public static String ENVIRONMENT_SANDBOX = "sandbox";
    public static String ENVIRONMENT_PRODUCTION = "production";

    public static final String PAYPAL_SANDBOX_APPID = "YOUR_PAYPAL_SANDBOX_APP_ID";
    public static final String PAYPAL_PRODUCTION_APPID = "YOUR_PAYPAL_PRODUCTION_APP_ID";
    public static final String PAYSSION_KEY = "YOUR_PAYSSION_KEY";

    public static final String PAYSSION_SECKEY = "YOUR_PAYSSION_SECRET_KEY";

    /**
     * Channel codes are 1 to 3, but because they are not final they are not compile-time constants
     * and cannot be used as switch case labels.
     */
    public static int PAYMENT_PLAY = 1;
    public static int PAYMENT_PAYPAL = 2;
    public static int PAYMENT_PAYSSION = 3;
}
