package com.telvalin.httpUtils;

import android.content.Context;
import android.util.Log;

import com.telvalin.manager.InstBaseActionManager;

import okhttp3.Response;

/**
 * Blocking Instagram requests.
 */
public class InstaRequestUtils {

    private static final String TAG = InstaRequestUtils.class.getSimpleName();

    /**
     * GETs the URL with the current account's cookies and waits for the reply. Returns the body of
     * a 2xx reply, else null. isHttps picks the Instagram client, otherwise the plain one.
     */
    public static String doIntaGetRequest(String url, Context context, boolean isHttps) {
        try {
            Response response = (isHttps ? OkhttpClientManager.getInstance().getInstOkHttpsClient()
                    : OkhttpClientManager.getInstance().getOkHttpClient())
                    .newCall(InstBaseActionManager.newInstRequest(url, InstaRequestManager.getCurrentCookie(context)).build())
                    .execute();
            try {
                return response.isSuccessful() && response.body() != null ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            return null;
        }
    }
}
