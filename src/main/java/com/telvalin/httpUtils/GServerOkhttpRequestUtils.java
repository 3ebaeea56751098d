/*
 * Sends requests to a single server base and picks plain or TLS transport with each method's
 * isHttps flag. Every public method builds an okhttp Request and gets its URL from
 * processHttpRequestUrl or processHttpsRequestUrl. Those helpers prepend the base address and
 * append a gsid parameter hashed from the relative path. The request then runs on the matching
 * client from OkhttpClientManager. Sync variants block on execute() and reduce the reply to an
 * IResponse or a String, while async variants enqueue and leave everything to the caller's
 * Callback. Path constants are relative, and many end in '?session=' so the caller appends the
 * session value before passing the path in.
 */
package com.telvalin.httpUtils;

import com.obtetro.algorithm.sha.AlgorithmUtils;
import com.telvalin.entity.IResponse;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class GServerOkhttpRequestUtils {
    private static String TAG = GServerOkhttpRequestUtils.class.getSimpleName();
    private static final boolean DEBUG = false;

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    /**
     * Used as the content type of every request body in this class, and its UTF-8 charset matches
     * the writeUtf8 call in each body.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * 服务器根地址
     */
    public static final String INSTA_SERVER_HTTP_BASE = "http://api.server.example";
    /**
     * Both bases name the same host and differ only in scheme, so a path constant works with
     * either.
     */
    public static final String INSTA_SERVER_HTTPS_BASE = "https://api.server.example";
    /**
     * 获取SessionID
     */
    public static final String URL_GET_SESSION = "/api/sessions";
    /**
     * A path ending in '?session=' expects the session value appended directly, and the URL
     * helpers then see the '?' and attach gsid with '&'.
     */
    public static final String URL_COIN_CHANGE_AW = "/api/sessions/user?session=";
    /**
     * Holds the same string as URL_COIN_CHANGE_AW because the transport is chosen by the isHttps
     * argument, not by the path.
     */
    public static final String URL_COIN_CHANGE_AW_HTTP = "/api/sessions/user?session=";
    public static final String URL_INVITED_CODE_POST = "/api/sessions/user/inviteCode?session=";
    public static final String URL_INVITED_CODE_GET = "/api/sessions/user/inviteCode?session=";

    public static final String URL_REWARD_COINS = "/api/sessions/user/coinsRecord?session=";

    public static final String URL_ORDER_LIKE = "/api/sessions/order?session=";

    public static final String URL_GET_VIP_INFO = "/api/sessions/vipPhotos?session=";
    /**
     * Carries no query, so the URL helpers attach gsid with '?'.
     */
    public static final String URL_GET_VIP_LIST = "/api/like/likevips";

    /**
     * VIP上传照片相关接口
     */
    public static final String URL_ADD_VIP_PHOTO = "/api/sessions/vipPhoto?session="; // 添加VIP照片
    public static final String URL_DELETE_VIP_PHOTO = "/api/sessions/vipPhoto";  // 删除VIP照片

    public static final String INSTA_PLAY_PRE = "/api/trade/googlePlay/order";
    /**
     * Appended to the prefix above, this yields exactly the same path as URL_ORDER_VERIFY.
     */
    public static final String INSTA_PLAY_CREATE_ORDER = "?session=";
    /**
     * 谷歌支付订单验证
     */
    public static final String URL_ORDER_VERIFY = "/api/trade/googlePlay/order?session=";

    /**
     * get update info
     */
    public static final String URL_APP_UPGRADE_INFO = "/api/misc/upgrade/info?session=";
    public static final String INSTA_PAYMENT_CREATE = "/api/trade/order?session=";

    public static final String INSTA_PAYPAL_PRE = "/api/trade/order";
    /**
     * Appended to the prefix above, this yields exactly the same path as INSTA_PAYMENT_CREATE.
     */
    public static final String INSTA_PAYPAL_CREATE_ORDER = "?session=";

    public static final String URL_USER_INVITATION = "/api/invite/verify?session=";

    /**
     * Ends with '/' and has no query, so unless the caller adds one the helpers attach gsid with
     * '?'.
     */
    public static final String URL_NEWAPI_LIKE_ORDER = "/item/newapi/";
    public static final String URL_NEWAPI_BATCH_GET_LIKE_ORDER = "/item/batch?session=";

    public static final String URL_NEWAPI_BATCH_GET_FOLLOW_ORDER = "/follow/newapi?session=";
    public static final String URL_GET_FOLLOW_ORDER = "/api/follow?session=";
    public static final String URL_CREATE_FOLLOW_ORDER = "/api/follow/order?session=";
    public static final String URL_DO_FOLLOW_ORDER = "/api/follow/";
    public static final String URL_GET_LIKES = "/api/item?session=";
    public static final String URL_LIKE_LIKES = "/api/item/";
    public static final String URL_REPORT_ERROR = "/api/item/";

    /**
     * Blocks the calling thread until the reply arrives. On an exact 200 it returns an IResponse
     * with the code and body. If that 200 body cannot be read it returns null. Any other outcome
     * returns an IResponse holding whatever code and body were available, so a transport
     * IOException yields an IResponse with neither set.
     */
    public static IResponse doGPPostRequestSync(String url, final String data, boolean isHttps) {
        Response response = null;
        IResponse iResp = null;
        // okhttp writes the data as UTF-8 when it sends the request, as the declared JSON content
        // type says.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_TYPE_JSON;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8(data);
            }
        };

        try {
            if (isHttps) {
                Request request = new Request.Builder()
                        .url(processHttpsRequestUrl(url))
                        .post(requestBody)
                        .build();
                response = OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).execute();
            } else {
                Request request = new Request.Builder()
                        .url(processHttpRequestUrl(url))
                        .post(requestBody)
                        .build();
                response = OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
            }

        } catch (IOException e) {
            // A transport failure is only printed, so response stays null and falls through to the
            // else branch.
            e.printStackTrace();
        }

        // isSuccessful already accepts any 2xx code, and the extra check narrows success to 200
        // alone, so a 201 or 204 reply goes to the else branch.
        if (response != null && response.isSuccessful()
                && response.code() == 200) {

            iResp = new IResponse();
            iResp.setResponseCode(response.code());
            try {
                iResp.setResponseMsg(response.body().string());

            } catch (IOException e) {
                e.printStackTrace();
                // A 200 whose body cannot be read is returned as null rather than as a half-filled
                // IResponse.
                iResp = null;
            }
        } else {
            try {
                iResp = new IResponse();
                // For a non-200 reply the code and error body are still passed back so the caller
                // can inspect what the server said. A failed body read keeps the code already set.
                if (response != null) {
                    iResp.setResponseCode(response.code());
                }
                if (response != null && response.body() != null) {
                    iResp.setResponseMsg(response.body().string());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return iResp;
    }

    /**
     * Returns at once. The Callback receives success or failure on okhttp's background thread and
     * is responsible for the Response it gets.
     */
    public static void doGPPostRequestAsync(Callback callback, String url, final String data, boolean isHttps) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_TYPE_JSON;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A null data sends an empty body instead of failing when the request is written.
                if (sink != null) {
                    sink.writeUtf8(data != null ? data : "");

                }
            }
        };

        if (isHttps) {
            // https请求
            Request request = new Request.Builder()
                    .url(processHttpsRequestUrl(url))
                    .post(requestBody)
                    .build();
            OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).enqueue(callback);
        } else {

            Request request = new Request.Builder()
                    .url(processHttpRequestUrl(url))
                    .post(requestBody)
                    .build();
            OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }
    }

    /**
     * http delete request
     */
    public static void doGPDeleteRequestAsync(Callback callback, String url, boolean isHttps) {
        // Sends a DELETE with no body, with the same URL building and client choice as the other
        // methods.
        if (isHttps) {
            Request request = new Request.Builder()
                    .url(processHttpsRequestUrl(url))
                    .delete()
                    .build();
            OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).enqueue(callback);
        } else {
            Request request = new Request.Builder()
                    .url(processHttpRequestUrl(url))
                    .delete()
                    .build();
            OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }
    }

    /**
     * delete request with json structured data
     */
    public static void doGPDeleteRequestAsync(Callback callback, String url, final String data, boolean isHttps) {
        // Same as the bodiless DELETE except that data goes out as a UTF-8 JSON body.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_TYPE_JSON;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8(data);
            }
        };

        if (isHttps) {
            Request request = new Request.Builder()
                    .url(processHttpsRequestUrl(url))
                    .delete(requestBody)
                    .build();

            OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).enqueue(callback);
        } else {
            Request request = new Request.Builder()
                    .url(processHttpRequestUrl(url))
                    .delete(requestBody)
                    .build();

            OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }
    }

    /**
     * Blocks like the POST variant but returns only the success case. An IResponse comes back only
     * for an exact 200 with a readable body. Any other status, a transport failure or a read error
     * returns null.
     */
    public static IResponse doGPPutRequestSync(String url, final String data, boolean isHttps) {
        Response response = null;
        IResponse iResp = null;
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_TYPE_JSON;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8(data);
            }
        };

        try {
            if (isHttps) {
                Request request = new Request.Builder()
                        .url(processHttpsRequestUrl(url))
                        .put(requestBody)
                        .build();
                response = OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).execute();
            } else {
                Request request = new Request.Builder()
                        .url(processHttpRequestUrl(url))
                        .put(requestBody)
                        .build();
                response = OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (response != null && response.isSuccessful()
                    && response.code() == 200) {
                iResp = new IResponse();
                iResp.setResponseCode(response.code());
                iResp.setResponseMsg(response.body().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the connection on every path that received a response,
            // including non-200 replies that are otherwise discarded.
            if (response != null) {
                response.close();
            }
        }
        return iResp;
    }

    /**
     * Asynchronous PUT whose result and response handling belong entirely to the Callback.
     */
    public static void doGPPutRequestAsync(Callback callback, String url, final String data, boolean isHttps) {
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_TYPE_JSON;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8(data);
            }
        };

        if (isHttps) {
            Request request = new Request.Builder()
                    .url(processHttpsRequestUrl(url))
                    .put(requestBody)
                    .build();
            OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).enqueue(callback);
        } else {
            Request request = new Request.Builder()
                    .url(processHttpRequestUrl(url))
                    .put(requestBody)
                    .build();
            OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }

    }

    /**
     * Returns the body text only for status 200, otherwise null. A 204 reply or a transport
     * failure therefore both give null, and a caller cannot tell them apart.
     */
    public static String doGPGetRequestSync(String url, boolean isHttps) {

        String msg = null;
        Response response = null;
        try {
            if (isHttps) {
                Request request = new Request.Builder()
                        .url(processHttpsRequestUrl(url))
                        .build();
                response = OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).execute();
            } else {
                Request request = new Request.Builder()
                        .url(processHttpRequestUrl(url))
                        .build();
                response = OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null &&
                response.isSuccessful()) {
            try {
                if (response.code() == 200)
                    msg = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after both success and failure, so the response is released whether or not its body
        // was read.
        if (response != null) {
            response.close();
        }

        return msg;
    }

    /**
     * Asynchronous GET with no body. Result handling and closing belong to the Callback.
     */
    public static void doGPGetRequestAsync(Callback callback, String url, boolean isHttps) {
        if (isHttps) {
            Request request = new Request.Builder()
                    .url(processHttpsRequestUrl(url))
                    .build();
            OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).enqueue(callback);
        } else {

            Request request = new Request.Builder()
                    .url(processHttpRequestUrl(url))
                    .build();
            OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }
    }

    /**
     * Prepends the server base and appends the SHA of the path as gsid.
     */
    private static String processHttpRequestUrl(String url) {

        StringBuffer urlSb = new StringBuffer();
        urlSb.append(INSTA_SERVER_HTTP_BASE);
        urlSb.append(url);

        // gsid is hashed from the relative path with its query, not from the full URL. Scheme and
        // host are therefore not part of it, and one path gives the same gsid over http and https.
        String gsid = AlgorithmUtils.computeSHAString(url);

        // Example: '/api/sessions' has no '?' and becomes base plus '/api/sessions?gsid=<hash>'.
        // '/api/item?session=abc' becomes base plus '/api/item?session=abc&gsid=<hash>'.
        if (url.indexOf("?") > -1) {
            urlSb.append("&gsid=" + gsid);
        } else {
            urlSb.append("?gsid=" + gsid);
        }
        return urlSb.toString();
    }


    /**
     * Builds the URL the same way as processHttpRequestUrl but on the https base, so for a given
     * path only the scheme of the result differs.
     */
    private static String processHttpsRequestUrl(String url) {
        StringBuffer urlSb = new StringBuffer();
        urlSb.append(INSTA_SERVER_HTTPS_BASE);
        urlSb.append(url);

        String gsid = AlgorithmUtils.computeSHAString(url);
        if (url.indexOf("?") > -1) {
            urlSb.append("&gsid=" + gsid);
        } else {
            urlSb.append("?gsid=" + gsid);
        }

        return urlSb.toString();
    }

}
