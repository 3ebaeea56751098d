/*
 * Keeps one user id in a static field that every caller shares, and copies it into each new Bundle
 * under the key "user_id".
 */
package com.applovin.mediation;

import android.os.Bundle;

public class ApplovinBundleBuilder {
    private static String _userId;

    public static void setUserId(String userIdValue) {
        _userId = userIdValue;
    }

    public static Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", _userId);
        return bundle;
    }
}
