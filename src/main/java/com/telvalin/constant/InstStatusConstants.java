/*
 * Distinct integer codes for login outcomes and user-info results, numbered 10000 to 10009 so they
 * cannot collide with small codes such as the purchase results 0 to 8.
 */
package com.telvalin.constant;

public class InstStatusConstants {
    public static final int INST_LOGIN_SUCCESS = 10000;
    public static final int INST_LOGIN_FAILED = 10001;
    public static final int INST_LOGIN_SHOW_LOADING = 10002;
    public static final int INST_LOGIN_LOAD_LOCAL = 10003;
    public static final int INST_LOGIN_RESPONSE_CHECKPOINT_CODE = 10004;
    public static final int INST_LOGIN_RESPONSE_LOGINREQUIED_CODE = 10005;
    public static final int INST_LOGIN_RESPONSE_CANNOTLIKE_CODE = 10006;
    public static final int INST_LOGIN_RESPONSE_NOT_AVAILABLE = 10007;
    public static final int INST_LOGIN_DEAL_USER_INFO_SUCCESS = 10008;
    public static final int INST_LOGIN_DEAL_USER_INFO_FAILED = 10009;
}
