package com.telvalin.httpUtils;

import android.content.Context;

import com.telvalin.activity.InstaLikeApplication;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.entity.ILikeMedia;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.utils.BridatecUtils;

import okhttp3.Callback;

/**
 * Instagram calls of the older like and follow pages. They pass no cookie, so the stored cookie
 * of the current account is used and the call is handed on to InstBaseActionManager.
 */
public class InstaRequestManager {

    public static void doInstaLikeMediaStats(Callback callback, ILikeMedia likeMedia, String csrfToken) {
        InstaLikeApplication.getInstance().getInstBaseActionManager()
                .doLikeInstMedia(likeMedia.getGpMedia().getMediaId(), csrfToken, getCurrentCookie(InstaLikeApplication.getInstance()), callback);
    }

    public static void doInstaFollowAction(Callback callback, Context context, String followUserId) {
        IInstCookieEntity cookie = getCurrentCookie(context);
        InstaLikeApplication.getInstance().getInstBaseActionManager()
                .doInstFollowAction(followUserId, cookie == null ? null : BridatecUtils.getWrapValue(cookie.getCsrfToken()), cookie, callback);
    }

    public static void doGetInstaUserInfo(Callback callback, String userId, Context context) {
        InstaLikeApplication.getInstance().getInstBaseActionManager()
                .doGetInstUserInfo(userId, getCurrentCookie(context), callback);
    }

    /**
     * The stored cookie of the current account, or null if none.
     */
    static IInstCookieEntity getCurrentCookie(Context context) {
        return InstBaseDBManager.getInstance(context).getInstCookieDBControler().getCurrentInstCookieEntity();
    }
}
