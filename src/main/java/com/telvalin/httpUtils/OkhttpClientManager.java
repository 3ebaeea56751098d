package com.telvalin.httpUtils;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the app's three OkHttp clients: plain HTTP and HTTPS for the GP server, and one for
 * Instagram. Every client carries the replacement-server interceptor.
 */
public class OkhttpClientManager {

    /**
     * System property naming a base URL (e.g. http://127.0.0.1:40123) that receives every request
     * instead of its own host. Unset, requests go out unchanged.
     */
    public static final String PROPERTY_REPLACEMENT_SERVER = "bridatec.replacement.server";

    /**
     * Header that tells the replacement server which host a request was meant for.
     */
    public static final String HEADER_ORIGINAL_HOST = "X-Original-Host";

    private static OkhttpClientManager instance;

    private OkHttpClient mOkHttpClient;
    private OkHttpClient mOkHttpsClient;
    private OkHttpClient mInstOkHttpsClient;

    public static synchronized OkhttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkhttpClientManager();
        }
        return instance;
    }

    public void initOkHttpClient() {
        mOkHttpClient = newClient();
    }

    /**
     * The context is not needed: the client uses the platform's default TLS trust.
     */
    public void initOkHttpsClient(Context context) {
        mOkHttpsClient = newClient();
    }

    public void initInstOkHttpsClient(Context context) {
        mInstOkHttpsClient = newClient();
    }

    /**
     * Each getter builds its client on first use if the init call has not run yet.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            initOkHttpClient();
        }
        return mOkHttpClient;
    }

    public synchronized OkHttpClient getOkHttpsClient() {
        if (mOkHttpsClient == null) {
            initOkHttpsClient(null);
        }
        return mOkHttpsClient;
    }

    /**
     * The client for all Instagram calls.
     */
    public synchronized OkHttpClient getInstOkHttpsClient() {
        if (mInstOkHttpsClient == null) {
            initInstOkHttpsClient(null);
        }
        return mInstOkHttpsClient;
    }

    private static OkHttpClient newClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read on every request, so a server started after the clients were built is used.
                String server = System.getProperty(PROPERTY_REPLACEMENT_SERVER);
                HttpUrl base = (server == null || server.isEmpty()) ? null : HttpUrl.parse(server);
                if (base == null) {
                    return chain.proceed(request);
                }
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(request.newBuilder()
                        .url(url)
                        .header(HEADER_ORIGINAL_HOST, request.url().host())
                        .build());
            }
        }).build();
    }
}
