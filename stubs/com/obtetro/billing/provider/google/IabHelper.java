/*
 * Stand-in for Google Play in-app billing's sample client (IabHelper), which no package serves; Play's billing
 * service can't be had here. It sets up at once. Every purchase answers unpaid (user cancelled) unless a test called
 * succeedNextPurchase() first: then the next purchase is paid, its data is the purchase JSON {"orderId",
 * "packageName","productId","purchaseTime","purchaseState","purchaseToken"} and its signature the lower-case hex
 * SHA-256 of that JSON text. A purchase answers, as Play's purchase screen would, through the activity's
 * onActivityResult. Inventory queries find nothing owned; consuming succeeds. Answers come on the main looper.
 */
package com.obtetro.billing.provider.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Set by a test: the next purchase is paid. */
    private static boolean succeedNextPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pendingRequestCode;
    private OnIabPurchaseFinishedListener pendingListener;
    private Purchase pendingPurchase;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Test hook: makes the next purchase succeed (once). */
    public static synchronized void succeedNextPurchase() {
        succeedNextPurchase = true;
    }

    private static synchronized boolean takeSucceedNextPurchase() {
        boolean succeed = succeedNextPurchase;
        succeedNextPurchase = false;
        return succeed;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * Buys one item: like Play's purchase screen, answers through the activity's onActivityResult, which hands the
     * result to handleActivityResult. Unpaid (cancelled) unless succeedNextPurchase() was called.
     */
    public void launchPurchaseFlow(final Activity activity, String sku, final int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        pendingRequestCode = requestCode;
        pendingListener = listener;
        pendingPurchase = takeSucceedNextPurchase() ? createPurchase(activity.getPackageName(), sku) : null;
        final int resultCode = pendingPurchase != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Answers the purchase launchPurchaseFlow started.
     *
     * @return false when the result is not for a purchase of this helper
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = pendingListener;
        Purchase purchase = pendingPurchase;
        pendingListener = null;
        pendingPurchase = null;
        if (purchase != null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        }
        return true;
    }

    public void flagEndAsync() {
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    private static Purchase createPurchase(String packageName, String sku) {
        try {
            JSONObject data = new JSONObject();
            data.put("orderId", "GPA." + UUID.randomUUID());
            data.put("packageName", packageName);
            data.put("productId", sku);
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("purchaseState", 0);
            data.put("purchaseToken", UUID.randomUUID().toString());
            String json = data.toString();
            return new Purchase(sku, json, sha256Hex(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
