/*
 * Static helpers for an Android client. They cover a rolling one-hour action counter and other
 * settings kept as strings in one private SharedPreferences file, JSON parsers that turn server
 * replies into entity objects, and converters that wrap media records in single-key maps for a
 * grid. There are also device, network, email, bitmap and number-formatting utilities. Most
 * parsers follow one pattern: null or empty input yields null, missing keys fall back to
 * optString/optInt defaults, and a JSONException is printed and swallowed. isHourLimitHit and
 * doHourLimitCnt share the "instalike_hour_limit" entry, stored as "startMillis:count", and
 * getRecommendAPName produces the gift names that getGiftData stores and looks up.
 */
package com.telvalin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.telvalin.activity.R;
import com.telvalin.db.DBHelper;
import com.telvalin.db.entity.IGPLike2CoinsEntity;
import com.telvalin.entity.IInstFollowerItem;
import com.telvalin.entity.IInstMedia;
import com.telvalin.entity.IInstMediaImageCandidate;
import com.telvalin.entity.ILike2Coin;
import com.telvalin.entity.IMedia;
import com.telvalin.entity.IPaypalPayment;
import com.telvalin.entity.IRankAPP;
import com.telvalin.entity.IResponse;
import com.telvalin.entity.IRewardRecord;
import com.telvalin.entity.IVerifyData;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.gpserver.api.IGift;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.type.InstMediaType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds some utils methods.
 */
@SuppressLint("UseSparseArrays")
public class BridatecUtils {

    /**
     * Reports whether the count stored in the current one-hour window has reached hourLimit. A
     * window older than an hour is replaced by a fresh one starting now with count 0, and the
     * method then returns false. Example: limit 5 with "T:5" stored less than an hour after T
     * returns true, while "T:2" returns false.
     */
    public static boolean isHourLimitHit(Context ctx, int hourLimit) {
        boolean result = false;
        // The default "0:0" has start time 0, so on a first run the elapsed time is far above an
        // hour and the window resets at once.
        String[] strArray = BridatecUtils.getSharedPreferenceByName(
                "instalike_hour_limit",
                "0:0", ctx).split(":");

        // Long.valueOf and Integer.valueOf throw NumberFormatException if the stored value is not
        // two numbers joined by ':'.
        long startTimeInMillis = Long.valueOf(strArray[0]);
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

        // If the interval time between current time and start time more than 1
        // hour, reset the start time
        if ((currentTimeInMillis - startTimeInMillis) / 1000 >= 60 * 60) {
            // Resetting here means the caller is never blocked on the first check after a window
            // expires, whatever the old count was.
            saveStringType(
                    ctx,
                    "instalike_hour_limit",
                    String.valueOf(currentTimeInMillis) + ":0");
        } else {
            // Only read inside a live window, because an expired window's count no longer matters.
            int cntTimes = Integer.valueOf(strArray[1]); // Get current hour
                                                         // like times.
            if (cntTimes >= hourLimit) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Adds one to the stored count and keeps the window's start time, e.g. "T:3" becomes "T:4". It
     * does not open a new window itself. If called before any isHourLimitHit, the default gives
     * "0:1", which the next check discards as an expired window.
     */
    public static void doHourLimitCnt(Context ctx) {

        String[] strArray = BridatecUtils
                .getSharedPreferenceByName(
                        "instalike_hour_limit",
                        "0:0", ctx).split(":");
        int cntTimes = Integer.valueOf(strArray[1]); // Get current hour like
                                                     // times.

        long startTimeInMillis = Long.valueOf(strArray[0]);
        saveStringType(ctx,
                "instalike_hour_limit",
                String.valueOf(startTimeInMillis) + ":" + (cntTimes + 1));
    }

    /**
     * Clears every WebView cookie, logs the user pair out of the local database, then marks the
     * session flag false. Each of the first two steps has its own empty catch, so a failure in one
     * still lets the later steps run.
     */
    public static void logoutStuff(Context ctx, String gpUserId,
            String instUserId) {
        try {
            // CookieSyncManager.createInstance must run before getInstance, which throws if no
            // instance exists yet.
            CookieSyncManager.createInstance(ctx);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeAllCookie();

        } catch (Exception e) {

        }

        try {

            InstBaseDBManager.getInstance(ctx).doLogout(gpUserId, instUserId);

        } catch (Exception e) {

        }

        // Written last, so the flag is cleared even when cookie or database cleanup threw.
        saveStringType(ctx,
                "session_for_each_login",
                "false");
    }

    /**
     * All settings share the private preference file "bridatec_verone_pre", which saveStringType
     * also writes.
     */
    public static String getSharedPreferenceByName(String name,
            String defaultValue, Context context) {
        // A stored null is turned back into defaultValue.
        SharedPreferences settings = context.getSharedPreferences(
                "bridatec_verone_pre",
                Context.MODE_PRIVATE);
        String settingValue = settings.getString(name, defaultValue);
        return settingValue == null ? defaultValue : settingValue;
    }

    /**
     * Writes into the same file that getSharedPreferenceByName reads.
     */
    public static void saveStringType(Context context, String itemName,
            String value) {
        SharedPreferences settings = context.getSharedPreferences(
                "bridatec_verone_pre",
                Context.MODE_PRIVATE);
        // commit() writes synchronously, so a read right after this call sees the new value.
        settings.edit().putString(itemName, value).commit();
    }

    /**
     * Parse IRewarRecord obj by json string.
     */
    public static IRewardRecord parseIRewarRecord(String data) {
        JSONObject o;
        IRewardRecord reward = null;
        // "".endsWith(data) is true only for an empty data string, so this test admits any
        // non-empty string. The same test is used by the other parsers below.
        if (null != data && !"".endsWith(data)) {
            try {
                // The record is built before parsing, so malformed JSON returns an empty
                // IRewardRecord rather than null. Missing keys become 0 through optInt.
                reward = new IRewardRecord();
                o = new JSONObject(data);
                reward.setHasRateApp(o
                        .optInt("hasRateApp"));
                reward.setHasShareImage(o
                        .optInt("hasShareImage"));
                reward.setCheckInAvailable(o
                        .optInt("checkInAvailable"));
                // The JSON key is "checkInDays" even though the setter is setCheckedInDays.
                reward.setCheckedInDays(o
                        .optInt("checkInDays"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reward;
    }

    /**
     * Parse invitedCode by json string.
     */
    public static String parseInvitedCode(String data, String flag) {
        JSONObject o;
        String result = null;
        if (null != data && !"".endsWith(data)) {
            try {
                o = new JSONObject(data);
                result = o.optString(flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * parse IResponse Obj by json string.
     */
    public static IResponse parseResponse(String data) {

        JSONObject o;
        IResponse response = null;
        if (null != data && !"".endsWith(data)) {
            // Created before parsing, so malformed JSON yields an IResponse with nothing set
            // instead of null.
            response = new IResponse();
            try {
                o = new JSONObject(data);
                // A missing errCode leaves the code null.
                response.setResponseCode(o.isNull("errCode") ? null : o
                        .optInt("errCode"));
                // A missing errMsg becomes "".
                response.setResponseMsg(o
                        .optString("errMsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Parse invited code consumed success created account response.
     */
    public static String parseInvitedCodeConsumedSuccessBalance(String data) {
        JSONObject o;
        String result = null;
        if (null != data && !"".endsWith(data)) {
            try {
                o = new JSONObject(data);
                result = o.optString("balance");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parse to get the final data flow we should display.
     */
    public static ArrayList<HashMap<String, IMedia>> parseIMedia(String data) {
        ArrayList<HashMap<String, IMedia>> mediaList = null;

        if (null != data && !"".endsWith(data)) {
            mediaList = new ArrayList<HashMap<String, IMedia>>();
            try {
                JSONObject o;
                o = new JSONObject(data);
                JSONArray mediaArray = o
                        .optJSONArray("items");
                if (null != mediaArray) {

                    // An item with fewer than three image_versions uses the ones it has.
                    for (int i = 0; i < mediaArray.length(); i++) {
                        // getJSONObject throws when an element is not an object, which ends the
                        // loop and returns the items parsed so far.
                        JSONObject mediaInfo = mediaArray.getJSONObject(i);
                        if (null != mediaInfo) {
                            IMedia media = new IMedia();
                            media.setMediaId(mediaInfo
                                    .optString("id"));
                            media.setCurrentLikes(mediaInfo
                                    .optString("like_count"));

                            // Items without an image_versions array are skipped entirely.
                            JSONArray imgUrlArray = mediaInfo
                                    .optJSONArray("image_versions");
                            if (null != imgUrlArray) {
                                // Only the first three entries are examined. Later entries in the
                                // same width band overwrite earlier ones.
                                for (int m = 0; m < 3; m++) {
                                    JSONObject imageUrlObj = imgUrlArray
                                            .optJSONObject(m);
                                    if (null != imageUrlObj) {
                                        String imageUrl = imageUrlObj
                                                .optString("url");
                                        // Width bands: 1 to 199 sets the grid URL, 201 to 399 the
                                        // low-resolution URL, and above 400 the standard URL. A
                                        // width of exactly 200 or 400 matches no band. Example
                                        // widths 150, 320 and 640 fill all three.
                                        if (null != imageUrl
                                                && imageUrlObj
                                                        .optInt("width") > 0
                                                && imageUrlObj
                                                        .optInt("width") < 200) {
                                            media.setMediaUrl(imageUrl);
                                        } else if (null != imageUrl
                                                && imageUrlObj
                                                        .optInt("width") > 200
                                                && imageUrlObj
                                                        .optInt("width") < 400) {
                                            media.setLowResUrl(imageUrl);
                                        }
                                        if (null != imageUrl
                                                && imageUrlObj
                                                        .optInt("width") > 400) {
                                            media.setStandardUrl(imageUrl);
                                        }

                                    }
                                }
                                // These flags come from the top-level object, so every item in one
                                // reply carries the same paging values.
                                media.setAutoLoadMore(o
                                        .optBoolean("auto_load_more_enabled"));
                                media.setMoreAvaiable(o
                                        .optBoolean("more_available"));
                                HashMap<String, IMedia> hm = new HashMap<String, IMedia>();
                                hm.put("instamediagrids",
                                        media);
                                mediaList.add(hm);
                            }

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mediaList;
    }

    /**
     * Parse IRankAp by json string.
     */
    public static IRankAPP parseIRankApp(String data) {
        JSONObject o;
        IRankAPP rankAp = null;
        if (null != data && !"".endsWith(data)) {
            try {
                // Built before parsing, so malformed JSON returns an empty IRankAPP rather than
                // null.
                rankAp = new IRankAPP();
                o = new JSONObject(data);
                rankAp.setBalance(o
                        .optString("balance"));
                rankAp.setUserId(o
                        .optString("userId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rankAp;
    }

    /**
     * Parse balance by json string data.
     */
    public static String parseCurrentBalance(String data) {
        String result = null;
        JSONObject o = null;
        if (null != data && !"".endsWith(data)) {

            try {
                o = new JSONObject(data);
                // A missing key yields "" rather than null.
                result = o.optString("balance");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Get current group balance.
     */
    public static String parseCurrentGroupBalance(String data) {
        String result = null;
        JSONObject o = null;

        if (null != data && !"".endsWith(data)) {
            try {
                o = new JSONObject(data);
                result = o
                        .optString("groupBalance");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * parse payment response.
     */
    public static void parseIPaymentResponse(
            IPaymentOrderEntry paymentOrderEntry, String data) {
        JSONObject o;
        if (null != data && !"".endsWith(data)) {

            try {
                o = new JSONObject(data);

                String balance = o
                        .optString("balance");
                // An empty or "0" balance leaves the entry's previous balance unchanged.
                if (null != balance && !balance.equalsIgnoreCase("")
                        && !balance.equalsIgnoreCase("0")) {
                    paymentOrderEntry.setGpBalance(o
                            .optString("balance"));
                }
                String groupBalance = o
                        .optString("groupBalance");
                // optString never returns null, so the group balance is always overwritten,
                // possibly with "".
                if (null != groupBalance) {
                    paymentOrderEntry.setGpGroupBalance(groupBalance);
                }

                // A missing status becomes 0, stored as the string "0".
                int status = o
                        .optInt("status");
                paymentOrderEntry.setGpVerifyStatus(status + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parse IVerifyData obj.
     */
    public static IVerifyData parseIVerifyData(String data) {
        JSONObject o;
        IVerifyData verifyData = null;
        if (null != data && !"".endsWith(data)) {
            try {
                // Unlike the parsers above, this one returns null on malformed JSON, because the
                // catch resets verifyData.
                verifyData = new IVerifyData();
                o = new JSONObject(data);
                verifyData
                        .setgOrderId(o
                                .optString("googleOrderId"));
                verifyData
                        .setBalance(o
                                .optString("balance"));
                verifyData
                        .setGroupBalance(o
                                .optString("groupBalance"));
                verifyData
                        .setStatus(o
                                .optString("status"));
                verifyData
                        .setUserId(o
                                .optString("userId"));
            } catch (JSONException e) {
                e.printStackTrace();
                verifyData = null;
            }
        }
        return verifyData;
    }

    /**
     * To get all ILike2Coin Data.
     */
    public static ArrayList<ILike2Coin> getLike2CoinList(
            IGPLike2CoinsEntity data) {
        ArrayList<ILike2Coin> like2CoinLst = new ArrayList<ILike2Coin>();
        if (null != data) {
            like2CoinLst.add(createLike2CoinsOBJ(
                    "10",
                    data.getM10Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "25",
                    data.getM25Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "50",
                    data.getM50Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "100",
                    data.getM100Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "200",
                    data.getM200Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "500",
                    data.getM500Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "1000",
                    data.getM1000Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "1500",
                    data.getM1500Likes()));
            like2CoinLst.add(createLike2CoinsOBJ(
                    "2000",
                    data.getM2000Likes()));
        }
        return like2CoinLst;
    }

    /**
     * likeNum is the like count and gstoneNum the gstone count.
     */
    private static ILike2Coin createLike2CoinsOBJ(String likeNum, String gstoneNum) {
        ILike2Coin like2Coin = new ILike2Coin();
        like2Coin.setLikeNum(likeNum);
        like2Coin.setGstoneNum(gstoneNum);
        return like2Coin;
    }

    /**
     * Maps a few package names, compared case-insensitively, to fixed names. The app's own package
     * maps to "RateAndroid", and any other package is returned unchanged. The own-package test
     * comes last, so a listed package keeps its listed name.
     */
    public static String getRecommendAPName(String pkg, Context ctx) {

        if (pkg.equalsIgnoreCase("com.gpowers.photocollage")) {
            pkg = "Frame_Android";
        } else if (pkg.equalsIgnoreCase("com.textonphoto")) {
            pkg = "TextsOnPictures_Android";
        } else if (pkg.equalsIgnoreCase("com.gpowers.imagesizer")) {
            pkg = "ImageSizer_Android";
        } else if (pkg.equalsIgnoreCase("com.ft.fancy.text.fb.messager")) {
            pkg = "FancyTexts_Android";
        } else if (pkg.equalsIgnoreCase(ctx.getPackageName())) {
            pkg = "RateAndroid";
        }
        return pkg;
    }

    /**
     * Draws the bitmap through a rounded-rectangle mask whose corner radius is half the width,
     * which turns a square bitmap into a circle. The result is a new ARGB_8888 bitmap of the same
     * size.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Integer division happens before the float conversion, so a width of 101 gives a radius
        // of 50.
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so pixels outside the mask stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's opaque alpha matters here, because SRC_IN replaces its colour with the
        // bitmap's pixels.
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so the order of drawing the
        // mask first and then the bitmap is required.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Returns the part of the value before the first ';'.
     */
    public static String getWrapValue(String origin) {

        // Null stays null, and a value without ';' is returned whole. Example: "abc;def" gives
        // "abc".
        if (null == origin) {
            origin = null;
        } else {
            int end = origin.indexOf(";");
            if (end >= 0) {
                origin = origin.substring(0, end);
            }
        }

        return origin;
    }

    /**
     * Copies tempList's entries into mediaDataList in order. A null tempList adds nothing.
     */
    public static void appendDataToMediaList(
            ArrayList<HashMap<String, IMedia>> mediaDataList,
            ArrayList<HashMap<String, IMedia>> tempList) {
        if (null != tempList) {
            for (int i = 0; i < tempList.size(); i++) {
                mediaDataList.add(tempList.get(i));
            }
        }
    }

    /**
     * Converts each media record and wraps it under "instamediagrids". Records that the converter
     * rejects are dropped, not added as null entries.
     */
    public static void appendDataToMediaList(
            ArrayList<HashMap<String, IMedia>> mediaDataList,
            IInstMedia[] medias) {
        if (null != medias) {
            for (int i = 0; i < medias.length; i++) {
                IMedia tmpMedia = convertInstMedia2IMedia(medias[i]);
                if (null != tmpMedia) {
                    HashMap<String, IMedia> hm = new HashMap<String, IMedia>();
                    hm.put("instamediagrids", tmpMedia);
                    mediaDataList.add(hm);
                }
            }
        }
    }

    /**
     * Returns an IMedia only when all three URLs are found among the image candidates. Otherwise,
     * and for a null input or other media types, it returns null.
     */
    private static IMedia convertInstMedia2IMedia(IInstMedia instMedia) {
        IMedia media = null;
        if (null == instMedia) {
            media = null;
        } else {
            media = new IMedia();
            media.setMediaId(instMedia.getMediaId());
            media.setCurrentLikes(String.valueOf(instMedia.getLikeCount()));
            media.setMediaType(InstMediaType.fromInt(instMedia.getMediaType()));
            IInstMediaImageCandidate[] imageCandidates = null;
            if (media.getMediaType() == InstMediaType.NORMAL_MEDIA
                    && null != instMedia.getImageVersion2()) {
                imageCandidates = instMedia.getImageVersion2().getCandidates();
            } else if (media.getMediaType() == InstMediaType.CAROUSEL_MEDIA
                    && null != instMedia.getCarousel()
                    && instMedia.getCarousel().length > 0
                    && null != instMedia.getCarousel()[0].getImageVersions2()) {
                imageCandidates = instMedia.getCarousel()[0]
                        .getImageVersions2().getCandidates();
            }
            if (null != imageCandidates) {
                for (int i = 0; i < imageCandidates.length; i++) {
                    IInstMediaImageCandidate candidate = imageCandidates[i];
                    // Candidates are matched by exact height: 150 for the grid URL, 240 for low
                    // resolution and 320 for standard. Any other height is ignored.
                    if (null != candidate && candidate.getHeight() == 150) {
                        media.setMediaUrl(candidate.getUrl());
                    } else if (null != candidate
                            && candidate.getHeight() == 240) {
                        media.setLowResUrl(candidate.getUrl());
                    } else if (null != candidate
                            && candidate.getHeight() == 320) {
                        media.setStandardUrl(candidate.getUrl());
                    }
                }
                // An item that is missing any one of the three sizes is discarded.
                if (null != media.getMediaUrl() && null != media.getLowResUrl()
                        && null != media.getStandardUrl()) {
                } else {
                    media = null;
                }
            } else {
                media = null;
            }
        }
        return media;
    }

    /**
     * Appends to targetList, in source order, only the followers that ownerInstUserId has not
     * invited yet. The invitation table is queried once per item.
     */
    public static void appendDataToList(List<IInstFollowerItem> sourceList,
            List<IInstFollowerItem> targetList, Context ctx,
            String ownerInstUserId) {
        for (int i = 0; i < sourceList.size(); i++) {
            if (!InstBaseDBManager
                    .getInstance(ctx)
                    .getInvitationDBControler()
                    .isUserInvited(ownerInstUserId,
                            sourceList.get(i).getUserId())) {
                targetList.add(sourceList.get(i));
            }
        }
    }

    /**
     * Starts cls by an explicit intent with no extras or flags.
     */
    public static void startNextActivity(Context ctx, Class cls) {
        Intent it = new Intent();
        it.setClass(ctx, cls);
        ctx.startActivity(it);
    }

    /**
     * A null session yields an empty list. Otherwise it builds five gifts in fixed order: sharing
     * first, then four app downloads. hasGetCoins is 1 when DBHelper has a record under the gift's
     * name. The share gift is priced by getRankAppGetCoins, and the download gifts by
     * getDownloadAppGetCoins.
     */
    public static ArrayList<IGift> getGiftData(Context context,
            IGPSessionVo gpSession) {
        ArrayList<IGift> giftLst = null;
        if (null == gpSession) {
            giftLst = new ArrayList<IGift>();
        } else {
            giftLst = new ArrayList<IGift>();
            String coinsPerDownload = String.valueOf(gpSession
                    .getDownloadAppGetCoins());
            DBHelper dbHelper = new DBHelper(context);
            IGift shareGift = new IGift();
            shareGift.setGiftIconId(R.drawable.shareinstagram_thumb);
            shareGift.setGiftName("ShareAndroid");
            shareGift.setShortDsc(context
                    .getString(R.string.gift_share_insta_msg));
            shareGift.setCoinsPerDownload(String.valueOf(gpSession
                    .getRankAppGetCoins()));
            // The gift names are the same strings getRecommendAPName returns, so a record saved
            // under that name marks the gift as claimed here.
            if (null != dbHelper.getGiftByNm("ShareAndroid")) {
                shareGift.setHasGetCoins(1);
            } else {
                shareGift.setHasGetCoins(0);
            }
            giftLst.add(shareGift);

            IGift frameGift = new IGift();
            frameGift.setGiftIconId(R.drawable.free_frame);
            frameGift.setGiftName("Frame_Android");
            frameGift.setShortDsc(context
                    .getString(R.string.gift_download_app_msg));
            frameGift.setCoinsPerDownload(coinsPerDownload);
            if (null != dbHelper.getGiftByNm("Frame_Android")) {
                frameGift.setHasGetCoins(1);
            } else {
                frameGift.setHasGetCoins(0);
            }
            giftLst.add(frameGift);

            IGift imageSizerGift = new IGift();
            imageSizerGift.setGiftIconId(R.drawable.free_imagesizer);
            imageSizerGift.setGiftName("ImageSizer_Android");
            imageSizerGift.setShortDsc(context
                    .getString(R.string.gift_download_app_msg));
            imageSizerGift.setCoinsPerDownload(coinsPerDownload);
            if (null != dbHelper.getGiftByNm("ImageSizer_Android")) {
                imageSizerGift.setHasGetCoins(1);
            } else {
                imageSizerGift.setHasGetCoins(0);
            }
            giftLst.add(imageSizerGift);

            IGift ftGift = new IGift();
            ftGift.setGiftIconId(R.drawable.free_fancytext);
            ftGift.setGiftName("FancyTexts_Android");
            ftGift.setShortDsc(context
                    .getString(R.string.gift_download_app_msg));
            ftGift.setCoinsPerDownload(coinsPerDownload);
            if (null != dbHelper.getGiftByNm("FancyTexts_Android")) {
                ftGift.setHasGetCoins(1);
            } else {
                ftGift.setHasGetCoins(0);
            }
            giftLst.add(ftGift);

            IGift ptGift = new IGift();
            ptGift.setGiftIconId(R.drawable.free_textonpic);
            ptGift.setGiftName("TextsOnPictures_Android");
            ptGift.setShortDsc(context
                    .getString(R.string.gift_download_app_msg));
            ptGift.setCoinsPerDownload(coinsPerDownload);
            if (null != dbHelper.getGiftByNm("TextsOnPictures_Android")) {
                ptGift.setHasGetCoins(1);
            } else {
                ptGift.setHasGetCoins(0);
            }
            giftLst.add(ptGift);

        }

        return giftLst;
    }

    /**
     * Scans every installed package and matches the name case-insensitively.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (null != packName
                        && packName.equalsIgnoreCase(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }
    
	/**
	 * A null context, or no active network, gives false.
	 */
	public static boolean isNetworkConnected(Context context) {  
	    if (context != null) {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	        if (mNetworkInfo != null) {  
	            return mNetworkInfo.isAvailable();  
	        }  
	    }  
	  return false;  
	}
	
    public static void startEmail(Context ctx, String emailSubject, String emailBody, String emailTo)
    {
            // The MIME type is text/html when there is a body and application/octet-stream when
            // there is not. The recipient is set only when emailTo is non-empty.
            Intent email = new Intent(Intent.ACTION_SEND);
            if(emailBody != null && !emailBody.equals(""))
            {
                    email.setType("text/html");
            }
            else
            {
                    email.setType("application/octet-stream");
            }
            if(emailTo != null && !emailTo.equals(""))
            {
                    String[] emailReciver = { emailTo };
                    email.putExtra(Intent.EXTRA_EMAIL, emailReciver);
            }
            email.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            // A null body is sent as empty text. The body is read as HTML, so markup in it is
            // rendered, not shown literally.
            email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody == null ? "" : emailBody));
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context.
            ctx.startActivity(Intent.createChooser(email, "Please choose you client to send!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    /**
     * Estimates the screen diagonal in inches and treats 6 or more as a tablet. Example: 1080x1920
     * at density 3.0 gives about 2203 px / 480 = 4.6 inches, so false, while 1600x2560 at density
     * 2.0 gives about 3019 / 320 = 9.4 inches, so true.
     */
    public static boolean isPad(Activity ctx)
    {
            DisplayMetrics dm = new DisplayMetrics();
            ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Screen size in pixels
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            double diagonalPixels = Math.sqrt(
                            Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            // The dots per inch come from the density bucket times 160, not from the physical
            // xdpi/ydpi, so the result is an estimate.
            double densityDpi = 160 * dm.density;
            double diagonalInches = diagonalPixels / densityDpi;
            
            if(diagonalInches >= 6){
            	return true;
            }else{
            	return false;
            }
    }
    
    /**
     * Parse IPaypalPayment Object.
     */
    public static IPaypalPayment parseIPaypalPayment(IPaypalPayment payment, String data, String amountData){
    	 JSONObject o;
    	 if (null != data && !"".endsWith(data) && null != payment) {
    		 try {
    		        o = new JSONObject(data);
    		        JSONObject paymentObj = o.optJSONObject("response");
    		        if(null != paymentObj){
    		            payment.setPaymentId(paymentObj.optString("id"));
    		            payment.setPaymentStatus(paymentObj.optString("state"));
    		        }
    		        JSONObject amountObj = new JSONObject(amountData);
    	            if(null != amountObj && !amountObj.equals("")){
    	            	payment.setPaymentAmount(amountObj.optString("amount"));
    	            }
				} catch (JSONException e) {
					e.printStackTrace();
				}
    	 }else{
    		 payment = null;
    	 }
    	return payment;
    	
    }
    
    /**
     * Built before parsing, so malformed JSON returns an empty IPaypalPayment. Null or empty data
     * returns null.
     */
    public static IPaypalPayment parseIPaypalPaymentVerifyResponse(String data){
    	IPaypalPayment payment = null;
    	 if (null != data && !"".endsWith(data)) {
    		    try {
    		    	payment = new IPaypalPayment();
    		        JSONObject o = new JSONObject(data);
    		        payment.setBalance(o.optString("balance"));
    		        payment.setFollowBalance(o.optString("followBalance"));
    		        // The server's "number" field becomes the server-side payment id.
    		        payment.setServerPaymentId(o.optString("number"));
    		        payment.setVerifyStatus(o.optString("status"));
    		        payment.setType(o.optString("type"));
    		        payment.setUserId(o.optString("userId"));
    		    } catch (JSONException e) {
    		        e.printStackTrace();
    		    }
    	 }
    	 return payment;
    }
    
    /**
     * Inserts a comma before each group of three digits, counting from the right. Null or empty
     * input gives "", and strings of three characters or fewer are returned unchanged.
     */
    public static String formatDisplayStr(String input){
    	if(null != input && !input.equals("")){
    		int len = input.length();
    		// start is the length of the first group. Example "1234567": len 7, start 1, round 2
    		// gives "1," then "234," then "567", so "1,234,567".
    		int start = len%3;
    		int round = len/3;
    		// A length divisible by three makes the first group a full three. Example "123456":
    		// start 3, round 1 gives "123," plus "456".
    		if(start == 0){
    			start = 3;
    			round = round - 1;
    		}
    		StringBuilder sb = new StringBuilder();
    		if(start > 0){
    			if(len > 3){
    				sb.append(input.substring(0, start) + ",");
        	    	for(int i=1; i<round; i++){
        	    		sb.append(input.substring(start, start+3) + ",");
        	    		start = start + 3;
        	    	}
        	    	sb.append(input.substring(start));
        	    	input = sb.toString();
    			}
    		}
    	}else{
    		input = "";
    	}
    	return input;
    }
    
    public static String getInvitationCode(String source){
    
    	String invitationCode = null;
		// Group 4 is the text after "InvitationCode:" up to the end of that line, because '.' does
		// not match a newline. The greedy first group means the last occurrence wins. Example:
		// "Hi\nInvitationCode: AB12\nBye" gives "AB12" after trimming.
		Pattern pattern = Pattern.compile("((.|\n)*)(InvitationCode:)(.*)((.|\n)*)");
		if(null != source && !source.equalsIgnoreCase("")){
			Matcher matcher = pattern.matcher(source);
			// if find string
			if (matcher.find()) {
				invitationCode = matcher.group(4);
			}
		}

		// No marker, or nothing after it, gives null.
		if(null != invitationCode && !invitationCode.equalsIgnoreCase("")){
			return invitationCode.trim();
		}
		
		return null;
    }
    /**
	 * Returns the Android ID, or a random UUID when it is not available.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		if (androidId == null) {
			// The random UUID is not stored, so each call made without an Android ID returns a
			// different value.
			androidId = UUID.randomUUID().toString();
		}
		return androidId;
	}
	
	/**
	 * Returns null if the package manager cannot find this app's own package.
	 */
	public static String getPackageVersionName(Context mContext){
		String pkName = mContext.getPackageName();
		String versionName = null;
		try {
			versionName = mContext.getPackageManager().getPackageInfo(pkName,0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Compares two dotted version names part by part as numbers, so "1.10" is above "1.9". Each
	 * part counts by its leading digits, and a missing part counts as 0, so "1.0" equals "1".
	 */
	public static int compareVersionNames(String first, String second) {
		String[] a = first.split("\\.");
		String[] b = second.split("\\.");
		// Each part is reduced to its digits with no leading zeros. "007" becomes "7", "5beta"
		// becomes "5", and a part that is all zeros or has no leading digits becomes "", the same
		// as a missing part.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i].replaceAll("^0+|\\D.*$", "") : "";
			String y = i < b.length ? b[i].replaceAll("^0+|\\D.*$", "") : "";
			// A longer digit string is the larger number. Strings of equal length compare
			// correctly as text. Example: "10" against "9" returns 1. Only the sign of the result
			// matters, since it is a length difference or a compareTo value.
			int diff = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}
}
