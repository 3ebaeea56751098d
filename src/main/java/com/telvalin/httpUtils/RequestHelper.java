package com.telvalin.httpUtils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IMedia;
import com.telvalin.gpserver.api.IGPPaymentVo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the JSON bodies of the GP server requests sent by GServerRequestManager.
 */
public class RequestHelper {

    private static final String TAG = RequestHelper.class.getSimpleName();

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /**
     * Body of POST /api/sessions: the Instagram user (if any), the app version and whether this is
     * the first session after a fresh sign-in.
     */
    public static String constructLoginData(IInstUserEntity user, String appVersion, boolean isFirstLogin) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (user != null) {
            body.put("instUserId", user.getUserId());
            body.put("name", user.getUserName());
            body.put("instaFullName", user.getFullName());
            body.put("profileUrl", user.getPicUrl());
            body.put("biography", user.getBiography());
            body.put("mediaCount", user.getMediaCount());
            body.put("followingCount", user.getFollowingCount());
            body.put("followerCount", user.getFollowerCount());
            body.put("isPrivate", user.getIsPrivate());
        }
        body.put("appVersion", appVersion);
        body.put("firstLogin", isFirstLogin);
        return toJson(body);
    }

    /**
     * Body of a like order (amount = likes bought; "0" for a VIP photo) for one of the user's posts.
     */
    public static String constructGPLikeOrder(String likesAmount, IMedia media) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("amount", likesAmount);
        if (media != null) {
            body.put("media_id", media.getMediaId());
            body.put("thumbnail_url", media.getMediaUrl());
            body.put("low_resolution_url", media.getLowResUrl());
            body.put("standard_resolution_url", media.getStandardUrl());
            body.put("likeCount", media.getCurrentLikes());
        }
        return toJson(body);
    }

    public static String constructGPFollowOrderRequest(String currSession, String followersAmount) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", currSession);
        body.put("amount", followersAmount);
        return toJson(body);
    }

    /**
     * The payment order as its own JSON form.
     */
    public static String constructGPPaymentOrderRequest(IGPPaymentVo paymentVo) {
        try {
            return MAPPER.writeValueAsString(paymentVo);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "" + e.getMessage());
            return "{}";
        }
    }

    public static String constructGPRecomendRank(String appname, String balance, int type, String currSession) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", currSession);
        body.put("appName", appname);
        body.put("balance", balance);
        body.put("type", type);
        return toJson(body);
    }

    public static String constructUpdatePaypalOrder(String paymentOrderId, String paymentTransId, String productId) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("paymentOrderId", paymentOrderId);
        body.put("paymentTransId", paymentTransId);
        body.put("productId", productId);
        return toJson(body);
    }

    /**
     * The caller has already escaped every double quote of the signed data, so it is pasted into
     * the string literal as it is. Signature (base64) and package name hold no quotes.
     */
    public static String constructUpdatePlayOrder(String escapedSignedData, String signature, String productId) {
        return "{\"signedData\":\"" + escapedSignedData + "\",\"signature\":\"" + signature
                + "\",\"productId\":\"" + productId + "\"}";
    }

    /**
     * Check-in and rate share one endpoint; "action" tells them apart.
     */
    public static String constructGPCheckinCoinsChange(String currSession) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", currSession);
        body.put("action", "checkin");
        return toJson(body);
    }

    public static String constructGPRateCoinsChange(String currSession) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", currSession);
        body.put("action", "rate");
        return toJson(body);
    }

    /**
     * The caller passes the invited users as JSON array text, which goes in as it is.
     */
    public static String constructGPUserInvitation(String inviteCodeJsonArray) {
        return "{\"invitedUsers\":" + (inviteCodeJsonArray == null || inviteCodeJsonArray.isEmpty() ? "[]" : inviteCodeJsonArray) + "}";
    }

    public static String constructCreatePaypalOrder(String item, String flagStr) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("item", item);
        body.put("flag", flagStr);
        return toJson(body);
    }

    private static String toJson(Map<String, Object> body) {
        try {
            return MAPPER.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "" + e.getMessage());
            return "{}";
        }
    }
}
