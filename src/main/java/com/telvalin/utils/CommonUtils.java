/*
 * Static helpers for one app, grouped into four kinds of work: string settings kept in one private
 * preferences file, JSON server replies turned into entity objects, fixed catalogues of purchase,
 * order and gift items, and small device, network and bitmap tasks. The hourly limit methods and
 * the logout method share state through that preferences file; the gift list reads the same
 * database that the logout method clears. Most parsers return null for null or empty input and
 * print a JSONException instead of throwing it, so a caller must check for null or for half-filled
 * objects. The class holds no fields, so every method depends only on its arguments, the
 * preferences file and the database.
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.telvalin.activity.R;
import com.telvalin.db.DBHelper;
import com.telvalin.entity.IAPItem;
import com.telvalin.entity.IFollowMakeOrderItem;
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
import com.telvalin.gpserver.api.IGPLike2CoinsVo;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.gpserver.api.IGift;
import com.telvalin.type.InstMediaType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no state of its own; each method is static, so shared state lives only in
 * preferences and the database.
 */
@SuppressLint("UseSparseArrays")
public class CommonUtils {

	
	/**
	 * Keeps a one-hour window in the key as "startMillis:count". When 3600 seconds or more have
	 * passed since the start, the window restarts at the current time with count 0, and the method
	 * returns false. Inside the window it returns true once the count reaches hourLimit. With the
	 * default "0:0" the first call always restarts the window. Example: start 1000000, now
	 * 4599999, so 3599 seconds have passed; a count of 5 against a limit of 5 returns true.
	 */
	public static boolean isHourLimitHit(Context ctx, int hourLimit) {
		boolean result = false;
		
		String data = getSharedPreferenceByName("instalike_hour_limit", "0:0", ctx);
		// A stored value without a ':' or with non-numeric parts makes the parse below throw.
		String[] strArray = data.split(":");
		
		long startTimeInMillis = Long.valueOf(strArray[0]);
		long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
		
		if (((currentTimeInMillis - startTimeInMillis) / 1000) >= 3600) {
			
			// The count is reset here but nothing is returned early, so result stays false for a
			// fresh window.
			saveStringType(ctx, "instalike_hour_limit", String.valueOf(currentTimeInMillis) + ":0");
		} else {
			
			int cntTimes = Integer.valueOf(strArray[1]);
			
			if (cntTimes >= hourLimit) {
				
				result = true;
			}
		}

		
		return result;
	}
	
	
	/**
	 * Adds one to the count of the current window and keeps its start time. Call isHourLimitHit
	 * first so that an expired window has already been restarted; otherwise the count grows
	 * against an old start and is dropped at the next check.
	 */
	public static void doHourLimitCnt(Context ctx) {
		
		String data = getSharedPreferenceByName("instalike_hour_limit", "0:0", ctx);
		String[] strArray = data.split(":");
		int cntTimes = Integer.valueOf(strArray[1]);
		long startTimeInMillis = Long.valueOf(strArray[0]);
		
		saveStringType(ctx, "instalike_hour_limit", String.valueOf(startTimeInMillis) + ":" + (cntTimes + 1));
	}
	
	
	/**
	 * Clears web cookies and then the stored sessions, user and gift rows. Each block swallows its
	 * own exception, so a cookie failure does not stop the database cleanup. The login flag is
	 * written last in every case.
	 */
	public static void logoutStuff(Context ctx) {
		
		try {
			
			// CookieSyncManager needs createInstance before getInstance can be used.
			CookieSyncManager.createInstance(ctx);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
		} catch (Exception e) {
			
		}
		
		try {
			
			DBHelper dbHelper = new DBHelper(ctx);

			dbHelper.deleteGPSession();
			
			dbHelper.deleteInstaSession();
			
			dbHelper.deleteUser();
			
			dbHelper.deleteGift();
			
		} catch (Exception e) {
			
		}
		
		// The flag is written as the string "false", so readers compare strings, not booleans.
		saveStringType(ctx, "session_for_each_login", "false");
	}
	
	
	/**
	 * Returns the stored string, or defaultValue when the key is absent; a null default passes
	 * straight through.
	 */
	public static String getSharedPreferenceByName(String name, String defaultValue, Context context){
		// Every read and write here shares the file "bridatec_verone_pre".
		SharedPreferences  settings = context.getSharedPreferences("bridatec_verone_pre", Context.MODE_PRIVATE);
		String settingValue = settings.getString(name, defaultValue);
		
		if (settingValue != null) {
			return settingValue;
		}else {
			return defaultValue;
		}
	}
	
	/**
	 * 存储String数据
	 * @param context:
	 * @param itemName:String数据对应的key
	 * @param value:String值
	 */
	public static void saveStringType(Context context, String itemName, String value){
		// commit writes synchronously, so a read that follows this call sees the new value.
		SharedPreferences settings = context.getSharedPreferences("bridatec_verone_pre", Context.MODE_PRIVATE);
		settings.edit().putString(itemName, value).commit();
	}
	
	/**
	 * Returns null for null or empty data. The record is created before parsing, so invalid JSON
	 * gives an empty record, not null. Missing int keys read as 0, and the key "checkInDays" fills
	 * the checked-in days.
	 */
	public static IRewardRecord parseIRewarRecord (String data) {
		IRewardRecord reward = null;
		if (data != null && !("".endsWith(data))) {
			try {
				reward = new IRewardRecord();
				JSONObject o = new JSONObject(data);
				reward.setHasRateApp(o.optInt("hasRateApp"));
				reward.setHasShareImage(o.optInt("hasShareImage"));
				reward.setCheckInAvailable(o.optInt("checkInAvailable"));
				reward.setCheckedInDays(o.optInt("checkInDays"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return reward;
	}
	
	
	/**
	 * flag is the JSON key to read. A missing key gives "", while invalid JSON gives null.
	 */
	public static String parseInvitedCode(String data, String flag) {
		String invitedCode = null;
		if (data != null && !("".endsWith(data))) {
			try {
				
				JSONObject o = new JSONObject(data);
				invitedCode = o.optString(flag);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invitedCode;
	}
	

	/**
	 * Invalid JSON still returns an IResponse, with neither field set, because the object is
	 * created before parsing.
	 */
	public static IResponse parseResponse(String data) {
		IResponse response = null;
		if (data != null && !("".endsWith(data))) {
			response = new IResponse();
			try {
				JSONObject o = new JSONObject(data);
				// A missing errCode leaves the code null.
				response.setResponseCode(o.isNull("errCode") ? null : o.optInt("errCode"));
				response.setResponseMsg(o.optString("errMsg"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * A missing "balance" gives "", invalid JSON gives null, and null or empty data gives null.
	 */
	public static String parseInvitedCodeConsumedSuccessBalance(String data) {
		String balance = null;
		if (data != null && !("".endsWith(data))) {
			try {
				JSONObject o = new JSONObject(data);
				balance = o.optString("balance");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return balance;
	}
	
	
	/**
	 * parse media list
	 * @param data
	 * @return
	 */
	public static ArrayList<HashMap<String, IMedia>> parseIMedia(String data) {
		
		// Stays null for null or empty data; any non-empty data gets a list, which may stay empty.
		ArrayList<HashMap<String, IMedia>> mediaList = null;
		if (data != null && !("".endsWith(data))) {
			mediaList = new ArrayList<HashMap<String, IMedia>>();
			
			try {
				JSONObject o = new JSONObject(data);
				
				JSONArray mediaArray = o.optJSONArray("items");
				
				if (mediaArray != null) {
					
					for (int i = 0; i < mediaArray.length(); i ++) {
						
						// getJSONObject throws on a non-object entry; the catch below then returns
						// the items parsed before it.
						JSONObject mediaInfo = mediaArray.getJSONObject(i);
						
						if (mediaInfo != null) {
							
							IMedia media = new IMedia();
							
							media.setMediaId(mediaInfo.optString("id"));

							media.setCurrentLikes(mediaInfo.optString("like_count"));
							
							JSONArray imgUrlArray = mediaInfo.optJSONArray("image_versions");
							
							// Items without an image_versions array are skipped entirely and never
							// added to the list.
							if (imgUrlArray != null) {
								
								// Reads up to the first three image_versions entries. Width below 200
								// sets mediaUrl, width between 200 and 400 sets lowResUrl, and
								// width above 400 sets standardUrl.
								for (int m = 0; m < 3; m++) {
									
									JSONObject imageUrlObj = imgUrlArray.optJSONObject(m);
									
									if (imageUrlObj != null) {
										
										String imageUrl = imageUrlObj.optString("url");
										
										// A width of exactly 200 or 400 matches none of the
										// branches, so that entry sets no URL.
										if ((imageUrl != null) && (imageUrlObj.optInt("width") > 0) && (imageUrlObj.optInt("width") < 200)) {
											
											media.setMediaUrl(imageUrl);
											
										} else if ((imageUrl != null) && (imageUrlObj.optInt("width") > 200) && (imageUrlObj.optInt("width") < 400)) {
											
											media.setLowResUrl(imageUrl);
										}
										
										if ((imageUrl != null) && (imageUrlObj.optInt("width") > 400)) {
											
											media.setStandardUrl(imageUrl);
										}
									}
								}
								
								// Both flags come from the top-level object, so every item in one
								// reply carries the same values.
								media.setAutoLoadMore(o.optBoolean("auto_load_more_enabled"));
								media.setMoreAvaiable(o.optBoolean("more_available"));
								
								HashMap<String, IMedia> hm = new HashMap<String, IMedia>();
								// Each item is wrapped in its own map under "instamediagrids", the
								// same key used by appendDataToMediaList.
								hm.put("instamediagrids", media);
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
	 * Invalid JSON returns an IRankAPP with no fields set, because it is created before parsing.
	 */
	public static IRankAPP parseIRankApp(String data) {
		
		IRankAPP rankAp = null;
		if (data != null && !("".endsWith(data))) {
			
			try {
				rankAp = new IRankAPP();
				JSONObject o = new JSONObject(data);
				rankAp.setBalance(o.optString("balance"));
				rankAp.setUserId(o.optString("userId"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rankAp;
	}
	
	
	/**
	 * Reads "balance": "" when missing, null for invalid JSON or empty data.
	 */
	public static String parseCurrentBalance(String data) {
		
		String balance = null;
		if (data != null && !("".endsWith(data))) {
			
			try {
				JSONObject o = new JSONObject(data);
				balance = o.optString("balance");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return balance;
	}
	
	/**
	 * Same as parseCurrentBalance but reads "groupBalance".
	 */
	public static String parseCurrentGroupBalance(String data) {
		
		String groupBalance = null;
		if (data != null && !("".endsWith(data))) {
			
			try {
				JSONObject o = new JSONObject(data);
				groupBalance = o.optString("groupBalance");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return groupBalance;
	}
	
	
	/**
	 * Updates the given entry in place and returns nothing. Null or empty data leaves the entry
	 * unchanged.
	 */
	public static void parseIPaymentResponse (IPaymentOrderEntry paymentOrderEntry, String data) {

		
		if (data != null && !("".endsWith(data))) {
			
			try {
				JSONObject o = new JSONObject(data);
				
				String balance = o.optString("balance");
				
				// An empty or "0" balance does not overwrite the balance already in the entry.
				if ((balance != null) && !(balance.equalsIgnoreCase("")) && !(balance.equalsIgnoreCase("0"))) {
					
					paymentOrderEntry.setGpBalance(o.optString("balance"));
				}
				
				
				String groupBalance = o.optString("groupBalance");
				
				// optString never returns null, so the group balance is always written, as "" when
				// the key is missing.
				if (groupBalance != null) {
					paymentOrderEntry.setGpGroupBalance(groupBalance);
				}
				
				
				// A missing status reads as 0 and is stored as the string "0".
				int status = o.optInt("status");
				
				paymentOrderEntry.setGpVerifyStatus(status + "");
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static IVerifyData parseIVerifyData(String data) {
		
		IVerifyData verifyData = null;
		if (data != null && !("".endsWith(data))) {
			
			try {
				verifyData = new IVerifyData();
				
				JSONObject o = new JSONObject(data);
				
				verifyData.setgOrderId(o.optString("googleOrderId"));
				verifyData.setBalance(o.optString("balance"));
				verifyData.setGroupBalance(o.optString("groupBalance"));
				verifyData.setStatus(o.optString("status"));
				verifyData.setUserId(o.optString("userId"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike most parsers here, invalid JSON yields null instead of a half-filled
				// object.
				verifyData = null;
			}
		}
		return verifyData;
	}
	
	
	/**
	 * Builds nine tiers in fixed order, from 10 to 2000 likes, each paired with its coin price
	 * from the session data. Null data gives an empty list.
	 */
	public static ArrayList<ILike2Coin> getLike2CoinList(IGPLike2CoinsVo data) {
		ArrayList<ILike2Coin> like2CoinLst = new ArrayList<ILike2Coin>();
		
		if (data != null) {
			like2CoinLst.add(createLike2CoinsOBJ("10", data.getM10Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("25", data.getM25Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("50", data.getM50Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("100", data.getM100Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("200", data.getM200Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("500", data.getM500Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("1000", data.getM1000Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("1500", data.getM1500Likes()));
			like2CoinLst.add(createLike2CoinsOBJ("2000", data.getM2000Likes()));
		}
		return like2CoinLst;
	}
	
	
	private static ILike2Coin createLike2CoinsOBJ(String likeNum, String gstoneNum) {
		ILike2Coin like2Coin = new ILike2Coin();
		like2Coin.setLikeNum(likeNum);
		like2Coin.setGstoneNum(gstoneNum);
		
		return like2Coin;
	}
	
	
	public static ArrayList<IAPItem> getIAPItemList (String currency) {
		
		ArrayList<IAPItem> iapItemList = new ArrayList<IAPItem>();
		
		// These six arrays are parallel: index i of each describes the same product, so they must
		// keep the same length and order.
		int[] costs = {R.string.iap_0_99, R.string.iap_4_99, R.string.iap_9_99, R.string.iap_19_99, R.string.iap_49_99};
		int[] iconResId = {R.drawable.iap_buy_coins1, R.drawable.iap_buy_coins2, R.drawable.iap_buy_coins3, R.drawable.iap_buy_coins4, R.drawable.iap_buy_coins5};
		int[] productResId = {R.string.iap_product_100coins, R.string.iap_product_1000coins, R.string.iap_product_3000coins, R.string.iap_product_8000coins, R.string.iap_product_25000coins};
		int[] productNameResId = {R.string.iap_product_name_100coins, R.string.iap_product_name_1000coins , R.string.iap_product_name_3000coins, R.string.iap_product_name_8000coins, R.string.iap_product_name_25000coins};
		String[] stones = {"100", "1000","3000","8000","25000"};
		String[] discount = {"", "MOST POPULAR\nSave 50%", "","GOOD VALUE\nSave 70%", "BEST VALUE\nSave 80%"};
		
		int itemLength = stones.length;
		// For these three currencies the loop stops one short, dropping the last tier (25000
		// coins), so four items are built instead of five.
		if (currency != null && (currency.equalsIgnoreCase("IDR") || currency.equalsIgnoreCase("THB") || currency.equalsIgnoreCase("VND"))) {
			itemLength = itemLength - 1;
		}
		
		for (int i = 0; i < itemLength; i ++) {
			IAPItem iap = new IAPItem();
			iap.setIapCostcoins(stones[i]);
			iap.setIapPriceResId(costs[i]);
			iap.setIapDecoundMsg(discount[i]);
			iap.setIapIconResId(iconResId[i]);
			iap.setIapProductResId(productResId[i]);
			iap.setIapProductNameResId(productNameResId[i]);
			iapItemList.add(iap);
		}
		return iapItemList;
	}
	
	
	public static List<IFollowMakeOrderItem> getFollowMakeOrderDataList(Context ctx) {
		
		// Each count becomes an order item priced at ten times the count; for example 2500 gives
		// "25000". Only index 3 (200) carries a promotion label, and the others get null.
		int[] followerCntArray = {10, 50, 100, 200, 300, 500, 800, 1500, 2500};
		String[] promotionArray = {null, null, null, ctx.getString(R.string.bridatec_promotion_mostpopular), null, null, null, null, null};
		List<IFollowMakeOrderItem> makeOrderItemLst = new ArrayList<IFollowMakeOrderItem>();
		
		for (int i = 0; i < followerCntArray.length; i ++) {
			IFollowMakeOrderItem orderItem = new IFollowMakeOrderItem();
			orderItem.setOrderFollowCnt(String.valueOf(followerCntArray[i]));
			orderItem.setPromotionDes(promotionArray[i]);
			orderItem.setOrderFollowPrice(String.valueOf(followerCntArray[i] * 10));
			
			makeOrderItemLst.add(orderItem);
		}
		return makeOrderItemLst;
	}
	
	
	/**
	 * Maps a package name to the gift name used in getGiftData and in the gift table, and maps the
	 * app's own package to "RateAndroid". Any other package is returned unchanged, case and all.
	 * pkg must not be null.
	 */
	public static String getRecommendAPName (String pkg, Context ctx) {
		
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
	 * The corner radius is half the width (integer division, so width 101 gives 50); a square
	 * bitmap comes out as a circle.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(output);  
		  
		final int color = 0xff424242;  
		final Paint paint = new Paint();  
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
		final RectF rectF = new RectF(rect);  
		final float roundPx = bitmap.getWidth() / 2;  
		  
		paint.setAntiAlias(true);  
		// The output starts fully transparent, so pixels outside the rounded shape stay
		// transparent.
		canvas.drawARGB(0, 0, 0, 0);  
		paint.setColor(color);  
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
		  
		// SRC_IN keeps source pixels only where the mask was drawn; the mask color matters only
		// through its alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		canvas.drawBitmap(bitmap, rect, rect, paint);
		
		return output;  
	}
	
	
	/**
	 * Returns the text before the first ';', for example "abc;def" gives "abc" and ";x" gives "".
	 * Text without ';' is returned whole, and null stays null.
	 */
	public static String getWrapValue(String origin) {
		String value = null;
		
		if (origin == null) {
			
			return value;
			
		} else {
			value = origin;
		}
		
		int end = origin.indexOf(";");
		
		if (end >= 0) {
			value = value.substring(0, end);
		}
		
		return value;
	}
	
	/**
	 * Adds the maps of tempList by reference to the end of mediaDataList; a null tempList adds
	 * nothing.
	 */
	public static void appendDataToMediaList(ArrayList<HashMap<String, IMedia>> mediaDataList, ArrayList<HashMap<String, IMedia>> tempList) {
		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i ++) {
				mediaDataList.add(tempList.get(i));
			}
		}
	}
	
	
	/**
	 * Converts each media and skips any that convertInstMedia2IMedia rejects, so the result can be
	 * shorter than the array.
	 */
	public static void appendDataToMediaList(ArrayList<HashMap<String, IMedia>> mediaDataList, IInstMedia[] medias) {
		if (medias != null) {
			for (int i = 0; i < medias.length; i ++) {
				
				IMedia tmpMedia = convertInstMedia2IMedia(medias[i]);
				if (tmpMedia != null) {
					HashMap<String, IMedia> hm = new HashMap<String, IMedia>();
					hm.put("instamediagrids", tmpMedia);
					mediaDataList.add(hm);
				}
			}
		}
	}
	
	/**
	 * Returns null unless the media is of normal or carousel type and all three image sizes are
	 * found. A carousel uses only its first item's images.
	 */
	private static IMedia convertInstMedia2IMedia(IInstMedia instMedia) {
		IMedia media = null;
		
		if (instMedia == null) {
			
			return media;
			
		} else {
			
			media = new IMedia();
			
			media.setMediaId(instMedia.getMediaId());
			media.setCurrentLikes(String.valueOf(instMedia.getLikeCount()));
			media.setMediaType(InstMediaType.fromInt(instMedia.getMediaType()));
			
			IInstMediaImageCandidate[] imageCandidates = null;
			
			if (media.getMediaType() == InstMediaType.NORMAL_MEDIA) {
				
				if (instMedia.getImageVersion2() != null) {
					imageCandidates = instMedia.getImageVersion2().getCandidates();
				}
				
			} else if (media.getMediaType() == InstMediaType.CAROUSEL_MEDIA) {
				
				if (instMedia.getCarousel() != null && instMedia.getCarousel().length > 0) {
					
					if (instMedia.getCarousel()[0].getImageVersions2() != null) {
						imageCandidates = instMedia.getCarousel()[0].getImageVersions2().getCandidates();
					}
				}
			}
			
			if (imageCandidates != null) {
				
				for (int i = 0; i < imageCandidates.length; i ++) {
					
					IInstMediaImageCandidate candidate = imageCandidates[i];
					
					// Candidates are matched by exact height: 150 to mediaUrl, 240 to lowResUrl,
					// 320 to standardUrl. Other heights are ignored, and a later match of the same
					// height overwrites an earlier one.
					if (candidate != null && (candidate.getHeight() == 150)) {
						
						media.setMediaUrl(candidate.getUrl());
						
					} else if (candidate != null && (candidate.getHeight() == 240)) {
						
						media.setLowResUrl(candidate.getUrl());
						
					} else if (candidate != null && (candidate.getHeight() == 320)) {
						
						media.setStandardUrl(candidate.getUrl());
					}
				}
				
				if ((media.getMediaUrl() == null || media.getLowResUrl() == null || media.getStandardUrl() == null)) {
					media = null;
				}
				
				
			} else {
				media = null;
			}
		}
		
		return media;
	}
	
	/**
	 * Copies into targetList only the users that the database does not mark as invited; this runs
	 * one database lookup per user.
	 */
	public static void appendDataToList(List<IInstFollowerItem> sourceList, List<IInstFollowerItem> targetList, DBHelper dbHelper) {
		
		for (int i = 0; i < sourceList.size(); i ++) {
			if (!dbHelper.isUserInvited(sourceList.get(i).getUserId())) {
				
				targetList.add(sourceList.get(i));
			}
		}
	}
	
	
	/**
	 * Starts cls with an explicit intent that carries no extras or flags.
	 */
	public static void startNextActivity(Context ctx, Class cls) {
		Intent it = new Intent();
		
		it.setClass(ctx, cls);
		
		ctx.startActivity(it);
	}
	
	
	/**
	 * Builds five gift entries in fixed order. The share gift pays the rank-app coin amount, and
	 * the other four pay the download coin amount. hasGetCoins is 1 when the gift table already
	 * has a row under that gift's name. A null session gives an empty list.
	 */
	public static ArrayList<IGift> getGiftData(Context context, IGPSessionVo gpSession) {
		ArrayList<IGift> giftLst;
		
		if (gpSession == null) {
			
			giftLst = new ArrayList<IGift>();
			return giftLst;
		}
		
		giftLst = new ArrayList<IGift>();
		
		String coinsPerDownload = String.valueOf(gpSession.getDownloadAppGetCoins());

		DBHelper dbHelper = new DBHelper(context);
		
		IGift shareGift = new IGift();
		shareGift.setGiftIconId(R.drawable.shareinstagram_thumb);
		shareGift.setGiftName("ShareAndroid");
		shareGift.setShortDsc(context.getString(R.string.gift_share_insta_msg));
		shareGift.setCoinsPerDownload(String.valueOf(gpSession.getRankAppGetCoins()));
		
		if (dbHelper.getGiftByNm("ShareAndroid") != null) {
			
			shareGift.setHasGetCoins(1);
		
		} else {
			
			shareGift.setHasGetCoins(0);
		}
		giftLst.add(shareGift);
		
		
		IGift frameGift = new IGift();
		frameGift.setGiftIconId(R.drawable.free_frame);
		frameGift.setGiftName("Frame_Android");
		frameGift.setShortDsc(context.getString(R.string.gift_download_app_msg));
		frameGift.setCoinsPerDownload(coinsPerDownload);
		
		if (dbHelper.getGiftByNm("Frame_Android") != null) {
			
			frameGift.setHasGetCoins(1);
		
		} else {
			
			frameGift.setHasGetCoins(0);
		}
		giftLst.add(frameGift);
		
		
		IGift imageSizerGift = new IGift();
		imageSizerGift.setGiftIconId(R.drawable.free_imagesizer);
		imageSizerGift.setGiftName("ImageSizer_Android");
		imageSizerGift.setShortDsc(context.getString(R.string.gift_download_app_msg));
		imageSizerGift.setCoinsPerDownload(coinsPerDownload);
		
		if (dbHelper.getGiftByNm("ImageSizer_Android") != null) {
			
			imageSizerGift.setHasGetCoins(1);
		
		} else {
			
			imageSizerGift.setHasGetCoins(0);
		}
		giftLst.add(imageSizerGift);
		
		
		IGift ftGift = new IGift();
		ftGift.setGiftIconId(R.drawable.free_fancytext);
		ftGift.setGiftName("FancyTexts_Android");
		ftGift.setShortDsc(context.getString(R.string.gift_download_app_msg));
		ftGift.setCoinsPerDownload(coinsPerDownload);
		
		if (dbHelper.getGiftByNm("FancyTexts_Android") != null) {
			
			ftGift.setHasGetCoins(1);
		
		} else {
			
			ftGift.setHasGetCoins(0);
		}
		giftLst.add(ftGift);
		
		
		IGift ptGift = new IGift();
		ptGift.setGiftIconId(R.drawable.free_textonpic);
		ptGift.setGiftName("TextsOnPictures_Android");
		ptGift.setShortDsc(context.getString(R.string.gift_download_app_msg));
		ptGift.setCoinsPerDownload(coinsPerDownload);
		
		if (dbHelper.getGiftByNm("TextsOnPictures_Android") != null) {
			
			ptGift.setHasGetCoins(1);
		
		} else {
			
			ptGift.setHasGetCoins(0);
		}
		giftLst.add(ptGift);

		return giftLst;
	}
	
	
	/**
	 * Scans every installed package and compares names ignoring case, so the cost grows with the
	 * number of installed apps.
	 */
	public static boolean isAppInstalled(Context context, String pkgName){
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				if (packName != null && packName.equalsIgnoreCase(pkgName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Returns false for a null context or when no network is active; otherwise it returns whether
	 * the active network is available.
	 */
	public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
	
	
	public static void startEmail(Context ctx, String emailSubject, String emailBody, String emailTo) {
		
		Intent email = new Intent(Intent.ACTION_SEND);
		
		// A null or empty body sets a generic binary type, and any other body is sent as HTML.
		if (emailBody == null || emailBody.equals("")) {
			
			email.setType("application/octet-stream");
			
		} else {
			
			email.setType("text/html");
		}
		
		// The recipient is added only when one is given, so the user can fill it in later.
		if (emailTo != null && !(emailTo.equals(""))) {
			String[] emailReciver = {emailTo};

			email.putExtra(Intent.EXTRA_EMAIL, emailReciver);
		}

		email.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody == null ? "" : emailBody));
		// FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity.
		ctx.startActivity(Intent.createChooser(email, "Please choose you client to send!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
	
	/**
	 * Converts the screen diagonal from pixels to inches through 160 times density and treats 6
	 * inches or more as a tablet. Example: 1280x800 at density 1.0 is about 1509 px, or 9.4
	 * inches, so true; 1080x1920 at density 3.0 is about 2203 px over 480, or 4.6 inches, so
	 * false.
	 */
	public static boolean isPad(Activity ctx) {
		
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(dm.widthPixels, 2.0);
		double y = Math.pow(dm.heightPixels, 2.0);
		double diagonalPixels = Math.sqrt(x + y);
		return (diagonalPixels / (160 * dm.density)) >= 6;
	}
	
	
	/**
	 * Fills the given payment from two JSON strings: id and state from the "response" object in
	 * data, and the amount from amountData. Returns null when data is empty or payment is null;
	 * otherwise it returns the same object, which may be partly filled if parsing fails.
	 */
	public static IPaypalPayment parseIPaypalPayment(IPaypalPayment payment, String data, String amountData) {
		
		if (data != null && !("".endsWith(data)) && payment != null) {
			
			try {
				
				JSONObject obj = new JSONObject(data);
				
				JSONObject paymentObj = obj.optJSONObject("response");
				
				if (paymentObj != null) {
					payment.setPaymentId(paymentObj.optString("id"));
					payment.setPaymentStatus(paymentObj.optString("state"));
				}
						
				// This parse can fail after id and state are already set, which leaves them in
				// place.
				JSONObject amountObj = new JSONObject(amountData);
				
				if (amountObj != null && !amountObj.equals("")) {
					payment.setPaymentAmount(amountObj.optString("amount"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} else {
			
			payment = null;
		}
		
		return payment;
	}
	
	
	
	/**
	 * Invalid JSON returns an empty payment object, not null; the key "number" fills the server
	 * payment id.
	 */
	public static IPaypalPayment parseIPaypalPaymentVerifyResponse(String data) {
		IPaypalPayment payment = null;
		
		if (data != null && !("".endsWith(data))) {
			try {
				payment = new IPaypalPayment();
				JSONObject o = new JSONObject(data);
				payment.setBalance(o.optString("balance"));
				payment.setFollowBalance(o.optString("followBalance"));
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
	 * Inserts a comma every three characters from the right. Example "1234567": start 1, round 2,
	 * giving "1," then "234," then "567", so "1,234,567". Strings of three characters or fewer
	 * return unchanged.
	 */
	public static String formatDisplayStr(String input) {
		
		
		if (input == null || input.equals("")) {
			
			return "";
		}
		
		int len = input.length();
		
		int start = len % 3;
		
		int round = len / 3;
		
		// a length divisible by 3 starts with a full group of three digits
		if (start == 0) {
			start = 3;
			round = round - 1;
		}
		
		StringBuilder sb = new StringBuilder();
		
		// When the length divides by 3, round was reduced by one because the first group already
		// took three characters; "123456" gives "123," then "456".
		if ((start > 0) && (len > 3)) {
			
			sb.append(input.substring(0, start) + ",");
			
			for (int i = 1; i < round; i ++) {
				
				sb.append(input.substring(start, start + 3) + ",");
				
				start = start + 3;
			}
			
			sb.append(input.substring(start));
			
			input = sb.toString();
		}
		
		
		
		
		return input;
	}
	
	
	/**
	 * Returns the text after the last "InvitationCode:" up to the end of that line, trimmed.
	 * Example: "Hi\nInvitationCode: AB12 \nbye" gives "AB12". Returns null when the marker is
	 * absent or nothing follows it.
	 */
	public static String getInvitationCode(String source) {
		String invitationCode = null;
		
		// The leading group is greedy, so the last occurrence of the marker is matched; group 4
		// uses '.', which stops at a line break.
		Pattern pattern = Pattern.compile("((.|\n)*)(InvitationCode:)(.*)((.|\n)*)");
		
		if (source != null && !source.equalsIgnoreCase("")) {
			Matcher matcher = pattern.matcher(source);
			
			if (matcher.find()) {
				invitationCode = matcher.group(4);
			}
		}
		
		if (invitationCode != null && !invitationCode.equalsIgnoreCase("")) {
			invitationCode = invitationCode.trim();
		} else {
			invitationCode = null;
		}
		
		return invitationCode;
	}
	
	
}
