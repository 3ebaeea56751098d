/*
 * Builds the fixed item lists that the app's screens are fed from: drawer entries, two VIP tiers,
 * coin packs and follower order options. Each list comes from parallel arrays of resource ids and
 * constants that share one index, so entry i of every array describes item i. The VIP and coin
 * lists choose their product id array by a case-insensitive match on the package name, and a null
 * or unmatched name gets the default ids. The coin list is also shortened for some currencies.
 * Every call creates new item objects in a new list.
 */
package com.telvalin.utils;

import android.content.Context;

import com.telvalin.activity.R;
import com.telvalin.entity.IAPItem;
import com.telvalin.entity.IDrawerItem;
import com.telvalin.entity.IFollowMakeOrderItem;
import com.telvalin.entity.IJoinVIPItem;

import java.util.ArrayList;
import java.util.List;

public class LoadResUtils {

	/**
	 * 首页的DrawerItems
	 * @return
	 */
	public static List<IDrawerItem> loadDrawerItems(Context ctx) {
		// Items are appended in the order notification, my apps, feedback, log out, so they sit at
		// indexes 0 to 3 of the returned list in that order.
		List<IDrawerItem> drawerItems = new ArrayList<IDrawerItem>();
		//通知
		IDrawerItem drawerItem = new IDrawerItem();
		drawerItem.setDrawerItemIconResId(R.drawable.icon_notification);
		drawerItem.setDrawerItemTextResId(R.string.drawer_item_notification);
		drawerItems.add(drawerItem);
		//我的应用
		IDrawerItem drawerItem1 = new IDrawerItem();
		drawerItem1.setDrawerItemIconResId(R.drawable.icon_apps);
		drawerItem1.setDrawerItemTextResId(R.string.drawer_item_myapps);
		drawerItems.add(drawerItem1);
		//Feedback
		IDrawerItem drawerItem2 = new IDrawerItem();
		drawerItem2.setDrawerItemIconResId(R.drawable.icon_feedback);
		drawerItem2.setDrawerItemTextResId(R.string.drawer_item_feedback);
		drawerItems.add(drawerItem2);
		//LogOut
		IDrawerItem drawerItem3 = new IDrawerItem();
		drawerItem3.setDrawerItemIconResId(R.drawable.icon_logout);
		drawerItem3.setDrawerItemTextResId(R.string.drawer_item_logout);
		drawerItems.add(drawerItem3);
		return drawerItems;
	}
	/**
	 * Get JoinVIPItems Resources
	 * @param packageName
	 * @return
	 */
	public static List<IJoinVIPItem> loadJoinVIPItems(String packageName) {
		// These arrays are parallel: index 0 is the 7-day tier and index 1 the 30-day tier. The
		// loop runs to the length of the title array, so adding a tier means extending every
		// array, the product id arrays included, or the loop throws
		// ArrayIndexOutOfBoundsException.
		int[] joinVIPTitleArray = new int[]{R.string.join_vip_title_7days,R.string.join_vip_title_30days};
		int[] joinVIPTPriceOriginArray = new int[]{R.string.join_vip_price_7days_origin,R.string.join_vip_price_30days_origin};
		int[] joinVIPPriceNewArray = new int[]{R.string.join_vip_price_7days_new,R.string.join_vip_price_30days_new};
		int[] joinVIPDesPhotoCountArray = new int[]{1,3};
		int[] joinVIPDesLikeCountArray = new int[]{10000,30000};
		int[] joinVIPDesDurationCountArray = new int[]{7,30};
		int[] joinVIPDesFollowerCountArray = new int[]{0,100};
		//Product IDs per package
		int[] joinVIPProductResIdArray = null;
		// The null check comes first, so a null package name falls through to the default ids
		// instead of throwing.
		if (packageName!=null && packageName.equalsIgnoreCase("com.hashtags.getlikes")) {
			joinVIPProductResIdArray = new int[]{R.string.join_vip_product_hashtags_7days, R.string.join_vip_product_hashtags_30days};
		} else if (packageName!=null && packageName.equalsIgnoreCase("com.bridatec.activity") ) {
			joinVIPProductResIdArray = new int[]{R.string.join_vip_product_7days, R.string.join_vip_product_30days};
		} else {
			joinVIPProductResIdArray = new int[]{R.string.join_vip_product_7days, R.string.join_vip_product_30days};
		}
		//Product Name
		int[] joinVIPProductNameResIdArray = new int[]{R.string.join_vip_product_name_7days,R.string.join_vip_product_name_30days};
		List<IJoinVIPItem> joinVIPItems = new ArrayList<IJoinVIPItem>();
		// Example for i = 1: the item gets the 30-day title, prices and product ids,
		// description_two, and counts of 3 photos, 30000 likes, 30 days and 100 followers.
		for (int i=0;i<joinVIPTitleArray.length;i++) {
			IJoinVIPItem joinVIPItem = new IJoinVIPItem();
			joinVIPItem.setJoinVIPTitleResId(joinVIPTitleArray[i]);
			// Only the first tier gets description_one, and every later index gets
			// description_two; all tiers share the same rights text.
			if (i==0) {
				joinVIPItem.setJoinVIPDesResId(R.string.join_vip_description_one);
			} else {
				joinVIPItem.setJoinVIPDesResId(R.string.join_vip_description_two);
			}
			joinVIPItem.setJoinVIPRightsResId(R.string.join_vip_rights);
			joinVIPItem.setJoinVIPPriceOriginResId(joinVIPTPriceOriginArray[i]);
			joinVIPItem.setJoinVIPPriceNewResId(joinVIPPriceNewArray[i]);
			joinVIPItem.setJoinVIPDesPhotoCnt(joinVIPDesPhotoCountArray[i]);
			joinVIPItem.setJoinVIPDesLikeCnt(joinVIPDesLikeCountArray[i]);
			joinVIPItem.setJoinVIPDesDurationCnt(joinVIPDesDurationCountArray[i]);
			joinVIPItem.setJoinVIPDesFollowerCnt(joinVIPDesFollowerCountArray[i]);
			joinVIPItem.setJoinVIPProductResId(joinVIPProductResIdArray[i]);
			joinVIPItem.setJoinVIPProductNameResId(joinVIPProductNameResIdArray[i]);
			joinVIPItems.add(joinVIPItem);
		}
		return joinVIPItems;
	}
	
	/**
	 * Get IAPItems Resources
	 * @return
	 */
	public static ArrayList<IAPItem>getIAPItemList(String currency, String packageName){
		ArrayList<IAPItem> iapItemList = new ArrayList<IAPItem>();
		//Price
		int[] costs = new int[]{R.string.iap_0_99,R.string.iap_4_99,R.string.iap_9_99,R.string.iap_19_99,R.string.iap_49_99};
		int[] iconResId = new int[]{R.drawable.iap_buy_coins1,R.drawable.iap_buy_coins2,R.drawable.iap_buy_coins3,R.drawable.iap_buy_coins4,R.drawable.iap_buy_coins5};
		//Product IDs per package
		int[] productResId = null;
		if (packageName!=null && packageName.equalsIgnoreCase("com.hashtags.getlikes")) {
			productResId = new int[]{R.string.iap_product_hashtags_100coins, R.string.iap_product_hashtags_1000coins, R.string.iap_product_hashtags_3000coins, R.string.iap_product_hashtags_8000coins, R.string.iap_product_hashtags_25000coins};
		} else if (packageName!=null && packageName.equalsIgnoreCase("com.bridatec.activity") ) {
			productResId = new int[]{R.string.iap_product_100coins, R.string.iap_product_1000coins, R.string.iap_product_3000coins, R.string.iap_product_8000coins, R.string.iap_product_25000coins};
		} else {
			productResId = new int[]{R.string.iap_product_100coins, R.string.iap_product_1000coins, R.string.iap_product_3000coins, R.string.iap_product_8000coins, R.string.iap_product_25000coins};
		}
		//Product Name
		int[] productNameResId = new int[]{R.string.iap_product_name_100coins, R.string.iap_product_name_1000coins, R.string.iap_product_name_3000coins, R.string.iap_product_name_8000coins, R.string.iap_product_name_25000coins};
		//BestValue Image
		int[] discountBgResId = new int[]{-1, R.drawable.bestvalue_1, -1, R.drawable.bestvalue_2, R.drawable.bestvalue_3};
		// Packs at indexes 0 and 2 have no badge: their discountBgResId is -1 and their discount
		// text is an empty string.
		String[] stones        = new String[]{"100", "1000", "3000", "8000", "25000"};
		String[] discount = new String[]{"", "MOST POPULAR\nSave 50%", "", "GOOD VALUE\nSave 70%", "BEST VALUE\nSave 80%"};
		// The loop length comes from stones, so every other array must be at least that long.
		int itemLength = stones.length;
		//These currencies get one item fewer
		if (currency!=null && (currency.equalsIgnoreCase("IDR") || currency.equalsIgnoreCase("THB") || currency.equalsIgnoreCase("VND"))) {
			// For IDR, THB or VND in any letter case, the count drops from 5 to 4, so the 25000
			// pack is left out. For example, "thb" yields the 100 to 8000 packs, and the last of
			// them carries bestvalue_2. A null currency keeps all five.
			itemLength = itemLength - 1;
		}
		for(int i = 0; i< itemLength;i++) {
			IAPItem iap = new IAPItem();
			iap.setIapCostcoins(stones[i]);
			iap.setIapPriceResId(costs[i]);
			iap.setIapDecoundMsg(discount[i]);
			iap.setIapIconResId(iconResId[i]);
			iap.setIapProductResId(productResId[i]);
			iap.setIapProductNameResId(productNameResId[i]);
			iap.setIapDiscountBgResId(discountBgResId[i]);
			iapItemList.add(iap);
		}
		return iapItemList; 
	}
	
	/**
	 * 生成响应数据源
	 * @return
	 */
	public static List<IFollowMakeOrderItem> getFollowMakeOrderDataList(Context ctx) {
		// There are nine order sizes. promotionArray has the same length, and only index 3, the
		// 200-follower option, gets a label; it is read through ctx, and the other entries are
		// null.
		int[]    followerCntArray = new int[]{10,50,100,200,300,500,800,1500,2500};
		String[] promotionArray   = new String[]{null,null,null,ctx.getString(R.string.bridatec_promotion_mostpopular),null,null,null,null,null};
		List<IFollowMakeOrderItem> makeOrderItemLst = new ArrayList<IFollowMakeOrderItem>();
		for (int i=0;i<followerCntArray.length;i++) {
			IFollowMakeOrderItem orderItem = new IFollowMakeOrderItem();
			orderItem.setOrderFollowCnt(String.valueOf(followerCntArray[i]));
			orderItem.setPromotionDes(promotionArray[i]);
			// The price is ten times the follower count, so 200 followers gives "2000"; both
			// values are stored as decimal strings.
			orderItem.setOrderFollowPrice(String.valueOf(followerCntArray[i]*10));
			makeOrderItemLst.add(orderItem);
		}
		return makeOrderItemLst;
	}
	
}
