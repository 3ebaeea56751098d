/*
 * Shared strings for the Instagram client: a database name, cookie name prefixes, error markers
 * matched against server responses and a response code kept as a string.
 */
package com.telvalin.constant;

public class InstBaseConstants {
    public static final String DB_INST_BASE = "db_bridatec_inst_base";
    public static final String PROGUARD_SEED = "YOUR_PROGUARD_SEED";
    /**
     * Each cookie prefix ends in "=", so the value starts right after it; for "sessionid=abc" the
     * value begins at index 10.
     */
    public static final String KEY_RUR = "rur=";
    public static final String KEY_SESSION_ID_NM = "sessionid=";
    public static final String KEY_CCODE = "ccode=";
    public static final String KEY_CSRFTOKEN = "csrftoken=";
    public static final String KEY_MID = "mid=";
    public static final String KEY_DS_USER = "ds_user=";
    public static final String KEY_DS_USERID = "ds_user_id=";

    public static final String RESPONCE_CHECKPOINT_ERROR = "checkpoint_required";
    public static final String RESPONCE_LOGINREQUIRED_ERROR = "login_required";
    public static final String RESPONCE_CANNOTLIKE_ERROR = "You cannot like this media";

    public static final String GP_RESPONSE_FAILED_DOWNLAOD_ALREADY = "50000";

    public static final String PROGUARD_KEY = "YOUR_PROGUARD_KEY";
}
