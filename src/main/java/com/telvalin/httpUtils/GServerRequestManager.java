/*
 * Builds the relative paths, query strings and JSON bodies for calls to the GP server and hands
 * each one to GServerOkhttpRequestUtils as an asynchronous GET, POST, PUT or DELETE, so results
 * reach the caller only through the supplied OkHttp Callback. Every method is static and the class
 * keeps no state besides its log tag, so most methods take the session string as a parameter and
 * place it in the query. Request bodies come from RequestHelper. Several read endpoints add a gsid
 * parameter: a SHA string computed over the path and query text that comes before it.
 * doGetMediaList differs from the rest: it fetches an Instagram feed synchronously and returns the
 * parsed media.
 */
package com.telvalin.httpUtils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.obtetro.algorithm.sha.AlgorithmUtils;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.ILikeMedia;
import com.telvalin.entity.IMedia;
import com.telvalin.gpserver.api.IGPPaymentVo;
import com.telvalin.utils.BridatecUtils;
import com.telvalin.utils.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GServerRequestManager {

    private static String TAG = GServerOkhttpRequestUtils.class.getSimpleName();


    public static void getGPSessionData(IInstUserEntity instUserEntity, Context context, Callback callback) {


        // Posts the user's login data to /api/sessions. The flag given to constructLoginData is
        // true when the stored preference session_for_each_login is "false" or absent, because
        // "false" is also the default read here. Any other stored value gives false. This method
        // only reads that preference and never writes it.
        String isLoginSessionGot = BridatecUtils.getSharedPreferenceByName("session_for_each_login", "false", context);
        String loginDataRequestStr = RequestHelper.constructLoginData(instUserEntity, SystemUtils.getVersion(context), isLoginSessionGot.equals("false"));
        try {
            GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/sessions", loginDataRequestStr, true);
        } catch (Exception e) {
            // Exceptions thrown while issuing the call are logged here and not rethrown to the
            // caller.
            e.printStackTrace();
            Log.e(TAG, "Exception when getting session from GP server, error " + e.getMessage());
        }

    }

    public static void getLikeMedia(String currSession, Callback callback) {
        // gsid is the SHA string of the query exactly as it stands before "&gsid=" is appended.
        // For session S the hashed text is "/api/item?session=S", and the URL becomes
        // /api/item?session=S&gsid=<that hash>.
        String gsid = "/api/item?session=".replace("http://api.example", "");
        gsid = gsid + currSession;
        gsid = AlgorithmUtils.computeSHAString(gsid);
        try {
            String apiRequestUrl = "/api/item?session=" + currSession + "&gsid=" + gsid;
            GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception when getting session from GP server, error " + e.getMessage());
        }

    }

    public static void getLikeMediaList(String currSession, Callback callback, boolean reset) {
        try {

            // Each branch hashes the same text the URL carries before gsid, with the parameters in
            // the same order. With reset the hashed text for session S is
            // "/item/batch?session=S&reset=true"; without it, "/item/batch?session=S". If a
            // parameter is added to one string, it must also be added to the other, or gsid stops
            // matching the query.
            if (reset) {
                String gsid = "/item/batch?session=".replace("http://api.example", "");
                gsid = gsid + currSession + "&" + "reset" + "=" + String.valueOf(true);
                gsid = AlgorithmUtils.computeSHAString(gsid);
                String apiRequestUrl = "/item/batch?session=" + currSession
                        + "&" + "reset" + "=" + String.valueOf(true)
                        + "&" + "gsid" + "=" + gsid;
                GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl, true);
            } else {
                String gsid = "/item/batch?session=".replace("http://api.example", "");
                gsid = gsid + currSession;
                gsid = AlgorithmUtils.computeSHAString(gsid);
                String apiRequestUrl = "/item/batch?session=" + currSession
                        + "&" + "gsid" + "=" + gsid;
                GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl, true);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception when getting session from GP server, error " + e.getMessage());
        }
    }

    public static void getFollowOrder(String currSession, Callback callback) {
        String gsid = "/api/follow?session=".replace("http://api.example", "");
        gsid = gsid + currSession;
        gsid = AlgorithmUtils.computeSHAString(gsid);
        try {
            String apiRequestUrl = "/api/follow?session=" + currSession + "&gsid=" + gsid;
            GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception when getting session from GP server, error " + e.getMessage());
        }

    }

    public static void getFollowOrderList(String currSession, Callback callback, boolean reset) {
        try {
            // requestCnt=4 is fixed in both the hashed text and the URL. With reset, the hashed
            // text for session S is "/follow/newapi?session=S&requestCnt=4&reset=true". The Log.v
            // lines below print the path without the session or gsid.
            if (reset) {
                String gsid = "/follow/newapi?session=".replace("http://api.example", "");
                gsid = gsid + currSession + "&" + "requestCnt=4" + "&" + "reset" + "=" + String.valueOf(true);
                gsid = AlgorithmUtils.computeSHAString(gsid);
                String apiRequestUrl = "/follow/newapi?session=" + currSession
                        + "&" + "requestCnt=4"
                        + "&" + "reset" + "=" + String.valueOf(true)
                        + "&" + "gsid" + "=" + gsid;
                GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl, true);
                Log.v("FollowCheck", "/follow/newapi?requestCnt=4&reset=true");
            } else {
                String gsid = "/follow/newapi?session=".replace("http://api.example", "");
                gsid = gsid + currSession + "&" + "requestCnt=4" ;
                gsid = AlgorithmUtils.computeSHAString(gsid);
                String apiRequestUrl = "/follow/newapi?session=" + currSession
                        + "&" + "requestCnt=4"
                        + "&" + "gsid" + "=" + gsid;
                GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl,true);
                Log.v("FollowCheck", "/follow/newapi?requestCnt=4");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception when getting session from GP server, error " + e.getMessage());
        }
    }

    /**
     * Posts a like order, built from the amount and the media, to /api/sessions/order. The session
     * goes only in the query, and no gsid is added, as with the other order-creating POSTs.
     */
    public static void createGetLikesOrder(Callback callback, String likesAmount, IMedia media, String currSession) {
        String requestJsonStr = RequestHelper.constructGPLikeOrder(likesAmount, media);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/sessions/order?session=" + currSession, requestJsonStr, true);
    }

    /**
     * Unlike the likes order, the session is also passed to constructGPFollowOrderRequest along
     * with the amount.
     */
    public static void createGetFollowersOrder(Callback callback, String currSession, String followersAmount) {
        String requestPostDataStr = RequestHelper.constructGPFollowOrderRequest(currSession, followersAmount);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/follow/order?session=" + currSession, requestPostDataStr, true);
    }

    /**
     * The /api/trade/order path is shared by three methods: this one and createVerifyPaypalPayment
     * POST to it, and doGPPaypalPaymentVerify PUTs to it. This one sends the body built from
     * paymentVo.
     */
    public static void createPaymentOrder(Callback callback, String currSession, IGPPaymentVo paymentVo) {
        String requestJsonData = RequestHelper.constructGPPaymentOrderRequest(paymentVo);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/trade/order?session=" + currSession, requestJsonData, true);
    }


    /**
     * Marks the given order as private on the GP server
     *
     * @param orderId
     * @param gpSession
     */
    public static void reportErrorToGPServer(String orderId, String gpSession) {
        // A null or empty orderId returns before any request. Otherwise a PUT with the body
        // {"isPrivate":1} goes to /api/item/<orderId>.json.
        if (orderId == null || "".equals(orderId)) {
            Log.v(TAG, "Error report failed: no orderId ");
            return;
        }
        String reportDataRequestJsonStr = "{\"isPrivate\":1}";
        // The outcome of this report, success or failure, is discarded; a reply is only closed.
        GServerOkhttpRequestUtils.doGPPutRequestAsync(new Callback() {
                                                          @Override
                                                          public void onFailure(Call call, IOException e) {

                                                          }

                                                          @Override
                                                          public void onResponse(Call call, Response response) throws IOException {
                                                              response.close();
                                                          }
                                                      },
                "/api/item/" + orderId + ".json?session=" + gpSession,
                reportDataRequestJsonStr, true);


    }


    /**
     * Sends an empty-body POST to /item/newapi/<orderId>. doNewapiMediaSkip sends a DELETE to the
     * same path, so the HTTP method alone distinguishes a like from a skip. likeMedia must be
     * non-null because its order id is read without a check.
     */
    public static void doNewapiMediaLike(Callback callback, ILikeMedia likeMedia, String gpSession) {
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/item/newapi/" + likeMedia.getOrderId() + "?" + "session" + "=" + gpSession, "", true);

    }

    public static void doNewapiMediaSkip(Callback callback, ILikeMedia likeMedia, String gpSession) {


        GServerOkhttpRequestUtils.doGPDeleteRequestAsync(callback, "/item/newapi/" + likeMedia.getOrderId() + "?" + "session" + "=" + gpSession, "", true);
    }



    /**
     * Sends a like for the media order to the GP server
     *
     * @param orgLikeMedia
     * @param gpSession
     */
    public static void doGPLikeMedia(Callback callback, ILikeMedia orgLikeMedia, String gpSession) {
        // The /api/item/<orderId>.json resource takes a POST for a like and a DELETE for a skip.
        // orgLikeMedia must be non-null here, since this method reads its order id without a
        // check.
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/item/" + orgLikeMedia.getOrderId() + ".json" + "?" + "session" + "=" + gpSession, "", true);
    }

    /**
     * Sends a skip for the media order to the GP server
     *
     * @param orgLikeMedia
     * @param gpSession
     */
    public static void doGPSkipLikeMedia(Callback callback, ILikeMedia orgLikeMedia, String gpSession) {
        // A null media or a null order id logs and returns without a request. An empty order id is
        // still sent.
        if (orgLikeMedia == null || orgLikeMedia.getOrderId() == null) {
            Log.e(TAG, "no orgLikeMedia");
            return;
        }
        GServerOkhttpRequestUtils.doGPDeleteRequestAsync(callback, "/api/item/" + orgLikeMedia.getOrderId() + ".json" + "?" + "session" + "=" + gpSession, "", true);

    }

    /**
     * Sends a skip for the follow order to the GP server
     *
     * @param gpUserId
     * @param gpSession
     */
    public static void doGPFollowOrderSkip(Callback callback, String gpUserId, String gpSession) {
        if (gpUserId == null || gpUserId.equals("")) {
            Log.e("doGPFollowOrderSkip", "no follow user id supplied");
        }
        // Follow orders are addressed by user id at /api/follow/<id>.json. DELETE here skips the
        // order, and doGPFollowOrderConsume POSTs to the same path.
        GServerOkhttpRequestUtils.doGPDeleteRequestAsync(callback, "/api/follow/" + gpUserId + ".json" + "?" + "session" + "=" + gpSession, "", true);
    }

    public static void doGPFollowOrderConsume(Callback callback, String gpUserId, String gpSession) {
        if (gpUserId == null || gpUserId.equals("")) {
            Log.e("doGPFollowOrderConsume", "no gp user id supplied");
        }
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/follow/" + gpUserId + ".json" + "?" + "session" + "=" + gpSession, "", true);
    }


    /**
     * Posts the ranking body to /api/sessions/user. The same path is read with GET by
     * doGPCurrentBalance and updated with PUT by doGPCheckIn and doGPRate.
     */
    public static void doGPRecomRank(Callback callback, String appname, String balance, String currSession, int type) {
        String requestDataStr = RequestHelper.constructGPRecomendRank(appname, balance, type, currSession);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/sessions/user" + "?" + "session" + "=" + currSession, requestDataStr, true);
    }


    public static ArrayList<HashMap<String, IMedia>> doGetMediaList(Callback callback, String userId, Context context, String nextMaxId) {
        ArrayList<HashMap<String, IMedia>> mediasList = null;
        // "".endsWith(userId) is true only when userId is empty, so a null or empty id returns
        // null before any request.
        if (userId == null || "".endsWith(userId)) {
            Log.d("###InstaLike###", "No userId found, Stop following operation...");
            return null;
        }
        try {
            // Waits for the response string, so this call blocks the calling thread. The feed page
            // asks for up to 12 items after max_id=nextMaxId. A null response or any exception
            // leaves mediasList null, and null is returned.
            String responseJsonStr = InstaRequestUtils.doIntaGetRequest("https://i.instagram.com/api/v1/feed/user/" + userId + "/?count=12&max_id=" + nextMaxId, context, true);
            if (responseJsonStr != null) {
                mediasList = BridatecUtils.parseIMedia(responseJsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error when login " + e.getMessage());
        }
        return mediasList;
    }

    public static void doGPCurrentBalance(Callback callback, String currSession) {
        String apiRequestUrl = "/api/sessions/user" + "?" + "session" + "=" + currSession;
        GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl, true);
    }


    /**
     * Call this function when paypal payment is success
     *
     */
    public static void doGPPaypalPaymentVerify(Callback callback, IPaymentOrderEntry paymentRecord, String currSession, String paymentProductId) {
        // Updates the trade order with the PayPal order id and transaction id read from
        // paymentRecord, so paymentRecord must be non-null.
        String updatePaymentJsonStr = RequestHelper.constructUpdatePaypalOrder(paymentRecord.getPaymentOrderId(), paymentRecord.getPaymentTransId(), paymentProductId);
        GServerOkhttpRequestUtils.doGPPutRequestAsync(callback, "/api/trade/order?session=" + currSession, updatePaymentJsonStr, true);
    }

    /**
     * Call this function when Google Play payment is success
     *
     */
    public static void doGPPlayPaymentVerify(Callback callback, String gpSession, String playOrderJsonStr, String playOrderSignature, String paymentProductId) {
        // Each double quote becomes backslash-quote, so the purchase JSON can sit inside a JSON
        // string value. For example, {"a":1} becomes {\"a\":1} before it is passed to
        // constructUpdatePlayOrder.
        playOrderJsonStr = playOrderJsonStr.replaceAll("\"", "\\\\\"");
        String updateGooglePaymentJsonStr = RequestHelper.constructUpdatePlayOrder(playOrderJsonStr, playOrderSignature, paymentProductId);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/trade/googlePlay/order?session=" + gpSession, updateGooglePaymentJsonStr, true);
    }

    public static void doRewardGetRequest(Callback callback, String currSession) {
        // Reads the coinsRecord sub-resource under the same /api/sessions/user path that serves
        // balance reads and coin updates.
        GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, "/api/sessions/user" + "/coinsRecord" + "?" + "session" + "=" + currSession, true);
    }

    /**
     * This function will send request to Bridatec server to update user's coins amount
     *
     */
    public static void doGPCheckIn(Callback callback, String currSession) {
        // Check-in and rate both PUT to /api/sessions/user and differ only in the body that
        // RequestHelper builds.
        String checkinRequestJsonStr = RequestHelper.constructGPCheckinCoinsChange(currSession);
        GServerOkhttpRequestUtils.doGPPutRequestAsync(callback, "/api/sessions/user" + "?" + "session" + "=" + currSession, checkinRequestJsonStr, true);
    }

    /**
     * This function will send request to Bridatec server to update user's coins amount
     *
     */
    public static void doGPRate(Callback callback, String currSession) {
        String rateRequestJsonStr = RequestHelper.constructGPRateCoinsChange(currSession);
        GServerOkhttpRequestUtils.doGPPutRequestAsync(callback, "/api/sessions/user" + "?" + "session" + "=" + currSession, rateRequestJsonStr, true);
    }

    /**
     * This is GP sessionvip API
     *
     */
    public static void doVIPInfoGetRequest(Callback callback, String gpSession) {
        GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, "/api/sessions/vipPhotos" + "?" + "session" + "=" + gpSession, true);
    }

    /**
     * This is GP sessionvip API
     *
     */
    public static void createLikeVIPOrder(Callback callback, IMedia media, String gpSession) {
        // Reuses the like-order body with an amount of "0" and posts it to the VIP photo path.
        String likeVipOrderPostStr = RequestHelper.constructGPLikeOrder("0", media);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/sessions/vipPhoto" + "?" + "session" + "=" + gpSession, likeVipOrderPostStr, true);
    }

    /**
     * This is GP sessionvip API
     *
     */
    public static void doDeleteLikeVIPOrder(Callback callback, String orderId, String gpSession) {
        // Sends a DELETE to /api/sessions/vipPhoto/<orderId>. This call passes no body argument,
        // unlike the other DELETE calls here.
        GServerOkhttpRequestUtils.doGPDeleteRequestAsync(callback, "/api/sessions/vipPhoto" + "/" + orderId + "?" + "session" + "=" + gpSession, true);
    }

    /**
     * This is GP like VIP list API
     *
     */
    public static void doGetVIPList(Callback callback, String lastItemId, String gpSession) {
        // lastItemId is sent as the lastItemIndex query value, after the session.
        GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, "/api/like/likevips" + "?" + "session" + "=" + gpSession + "&" + "lastItemIndex" + "=" + lastItemId, true);
    }

    /**
     * This is GP getInvitedCode API
     *
     */
    public static void getInvitedCodeRequest(Callback callback, String gpSession) {
        // A GET on this path reads the user's invite code. consumeInvitedCode PUTs to the same
        // path with an inviteCode parameter.
        GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, "/api/sessions/user/inviteCode" + "?" + "session" + "=" + gpSession, true);
    }

    /**
     * This is GP consumeInvitedCode API
     *
     */
    public static void consumeInvitedCode(Callback callback, String inviteCode, String gpSession) {
        // Uri.encode percent-escapes reserved characters so the code stays a single query value.
        // For example, "a b&c" becomes "a%20b%26c".
        if (inviteCode == null || "".equals(inviteCode)) {
            Log.v(TAG, "InvitedCode is Invalidate ");
        }
        // The invite code travels encoded in the query string and the body is empty.
        GServerOkhttpRequestUtils.doGPPutRequestAsync(callback,
                "/api/sessions/user/inviteCode" + "?" + "session"
                        + "=" + gpSession + "&" + "inviteCode" + "=" + Uri.encode(inviteCode), "", true);
    }

    /**
     * This is GP invite verify API
     *
     */
    public static void doGPInstUserInvitation(Callback callback, String inviteCodeJsonArray, String gpSession) {
        if (inviteCodeJsonArray == null || "".equals(inviteCodeJsonArray)) {
            Log.v(TAG, "InvitedCode is Invalidate ");
        }
        String invitationPostDataStr = RequestHelper.constructGPUserInvitation(inviteCodeJsonArray);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/invite/verify" + "?" + "session" + "=" + gpSession, invitationPostDataStr, true);
    }

    /**
     * Creates a PayPal payment order on the GP server
     *
     */
    public static void createVerifyPaypalPayment(Callback callback, String item, String flagStr, String currSession) {
        String verifyOrderStr = RequestHelper.constructCreatePaypalOrder(item, flagStr);
        GServerOkhttpRequestUtils.doGPPostRequestAsync(callback, "/api/trade/order?session=" + currSession, verifyOrderStr, true);
    }

    /**
     * This API queries upgrade information from GP Server
     *
     */
    public static void doGetUpgradeInfo(Callback callback, String productName, String productVersion, String lang, String gpSession) {
        // Unlike the other gsid requests, the hash covers the full query, including productName,
        // productVersion and lang. For session S it is the SHA string of
        // "/api/misc/upgrade/info?session=S&productName=..&productVersion=..&lang=..", and gsid is
        // appended last. No value is encoded, so the hashed text and the sent text are identical.
        String apiRequestUrl = "/api/misc/upgrade/info" + "?" + "session" + "=" + gpSession;
        apiRequestUrl = apiRequestUrl + "&productName=" + productName + "&productVersion=" + productVersion + "&lang=" + lang;
        String gsid = AlgorithmUtils.computeSHAString(apiRequestUrl);
        try {
            GServerOkhttpRequestUtils.doGPGetRequestAsync(callback, apiRequestUrl + "&gsid=" + gsid, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception when getting session from GP server, error " + e.getMessage());
        }
    }

}
