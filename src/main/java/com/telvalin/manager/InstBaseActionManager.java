package com.telvalin.manager;

import com.telvalin.constant.InstURLConstants;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.httpUtils.OkhttpClientManager;
import com.telvalin.utils.BridatecUtils;

import org.json.JSONArray;

import java.util.List;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * All Instagram calls. Each goes through OkhttpClientManager's Instagram client and, apart from
 * sign-in, carries the stored cookies of the account; POSTs also carry its csrf token.
 */
public class InstBaseActionManager {

    /**
     * Signs in. Success is HTTP 200 with "logged_in_user" and one Set-Cookie per session cookie.
     */
    public void doInstLogin(String username, String password, Callback callback) {
        FormBody body = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .build();
        enqueue(new Request.Builder().url(InstURLConstants.INSTA_LOGIN_URL).post(body), callback);
    }

    /**
     * Reads the user's profile ({"user":{...}}).
     */
    public void doGetInstUserInfo(String userId, IInstCookieEntity cookie, Callback callback) {
        enqueue(newInstRequest(String.format(InstURLConstants.INSTA_USER_INFO_URL, userId), cookie), callback);
    }

    public void doLikeInstMedia(String mediaId, String csrfToken, IInstCookieEntity cookie, Callback callback) {
        FormBody body = new FormBody.Builder().add("media_id", mediaId).build();
        enqueue(newInstPost(String.format(InstURLConstants.INSTA_MEDIA_LIKE_URL, mediaId), csrfToken, cookie, body), callback);
    }

    public void doInstFollowAction(String userId, String csrfToken, IInstCookieEntity cookie, Callback callback) {
        FormBody body = new FormBody.Builder().add("user_id", userId).build();
        enqueue(newInstPost(String.format(InstURLConstants.INSTA_FOLLOW_URL, userId), csrfToken, cookie, body), callback);
    }

    /**
     * One page (12) of the user's feed, starting after the media id maxId ("" for the first page).
     */
    public void doGetInstMedias(String userId, IInstCookieEntity cookie, String maxId, Callback callback) {
        enqueue(newInstRequest(String.format(InstURLConstants.INSTA_GET_MEDIAS_URL, userId, maxId == null ? "" : maxId), cookie), callback);
    }

    /**
     * One media's info ({"items":[...]}).
     */
    public static void doGetInstMedia(String mediaId, IInstCookieEntity cookie, Callback callback) {
        enqueue(newInstRequest(String.format(InstURLConstants.INSTA_MEDIA_INFO_URL, mediaId), cookie), callback);
    }

    /**
     * Relationships to the given users ("id1,id2,..."), replied as "friendship_statuses".
     */
    public void doBatchRelationshipCheck(String userIds, IInstCookieEntity cookie, Callback callback) {
        FormBody body = new FormBody.Builder().add("user_ids", userIds).build();
        enqueue(newInstPost(InstURLConstants.INSTA_GET_RELATIONSHIP_URL, null, cookie, body), callback);
    }

    /**
     * One page of the user's followers, starting at the cursor maxId ("" for the first page; the
     * reply's next_max_id for the next).
     */
    public void doGetInstFollowers(String userId, IInstCookieEntity cookie, String maxId, Callback callback) {
        enqueue(newInstRequest(String.format(InstURLConstants.INSTA_GET_MYFOLLOWER_URL, userId, maxId == null ? "" : maxId), cookie), callback);
    }

    /**
     * Sends one text as a direct message to each of the given users.
     */
    public void doSendInstDirectMessage(List<String> recipientUserIds, String text, IInstCookieEntity cookie, Callback callback) {
        FormBody body = new FormBody.Builder()
                .add("recipient_users", new JSONArray(recipientUserIds).toString())
                .add("text", text)
                .build();
        enqueue(newInstPost(InstURLConstants.INSTA_POST_DIRECT_TEXT_MESSAGE_URL, null, cookie, body), callback);
    }

    /**
     * A GET request to Instagram carrying the account's cookies; a null cookie sends none.
     * Values are stored as raw Set-Cookie values, so each is cut at its first ';'.
     */
    public static Request.Builder newInstRequest(String url, IInstCookieEntity cookie) {
        Request.Builder builder = new Request.Builder().url(url);
        if (cookie != null) {
            builder.header("Cookie", "sessionid=" + BridatecUtils.getWrapValue(cookie.getSessionId())
                    + "; csrftoken=" + BridatecUtils.getWrapValue(cookie.getCsrfToken())
                    + "; ds_user_id=" + BridatecUtils.getWrapValue(cookie.getUserId())
                    + "; ds_user=" + BridatecUtils.getWrapValue(cookie.getDsUser())
                    + "; mid=" + BridatecUtils.getWrapValue(cookie.getMid()));
        }
        return builder;
    }

    /**
     * A form POST with the cookies and the csrf token header; a null token is taken from the cookie.
     */
    private static Request.Builder newInstPost(String url, String csrfToken, IInstCookieEntity cookie, FormBody body) {
        if (csrfToken == null && cookie != null) {
            csrfToken = BridatecUtils.getWrapValue(cookie.getCsrfToken());
        }
        Request.Builder builder = newInstRequest(url, cookie).post(body);
        if (csrfToken != null) {
            builder.header("X-CSRFToken", csrfToken);
        }
        return builder;
    }

    private static void enqueue(Request.Builder builder, Callback callback) {
        OkhttpClientManager.getInstance().getInstOkHttpsClient().newCall(builder.build()).enqueue(callback);
    }
}
