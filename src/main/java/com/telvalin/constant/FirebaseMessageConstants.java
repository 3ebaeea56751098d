/*
 * Key used to read a direct URL from an incoming message's data.
 */
package com.telvalin.constant;

public class FirebaseMessageConstants {
    public static final String PARAM_DIRECT_URL = "directURL";
}
