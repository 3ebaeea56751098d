/*
 * Builds the hashtag category data from Android string and drawable resources and keeps it in two
 * static caches. One method returns a list of 18 category items, each pairing a drawable with a
 * localized name. The other takes a category name and returns that category's list of
 * tag-and-detail string pairs, or null when the name matches no category. Callers can pass a
 * category item's name straight to the detail loader, because both methods read the same name
 * resources and list the categories in the same order. The two caches share no state, and neither
 * method has to be called before the other.
 */
package com.bridatec.utils;

import android.content.Context;

import com.bridatec.activity.R;
import com.bridatec.entity.IHashtagCategoryItem;
import com.bridatec.entity.IHashtagDetailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A holder of static methods and static caches only. The cached data outlives any single Context,
 * so text read through one Context is handed to later callers that pass a different one. The
 * category list detects a change in its first name and rebuilds. The detail map does not rebuild;
 * a new name simply misses the cache and gets its own entry.
 */
public class LoadResUtils {

    /**
     * Cached category list. It is null until the first call to loadHashtagCategoryData. This class
     * never edits it in place; it only replaces it with a whole new list when the check in that
     * method fails.
     */
    private static List<IHashtagCategoryItem> mHashtagCategoryDataList;
    /**
     * Maps each category's name text, as read from its resource when the entry was stored, to that
     * category's detail list. An entry is added the first time a category is requested, and
     * nothing ever removes one. After a language change, requests arrive under the new names, so
     * new entries are added beside the old ones. The map can therefore grow by up to 18 entries
     * for each set of resource texts seen.
     */
    private static HashMap<String, List<IHashtagDetailItem>> mHashtagCategoryDetailDataList;


    /**
     * Returns the 18 top-level categories, each pairing a drawable with a localized name. The list
     * is built on the first call and then shared. It is built again when the first category's name
     * no longer matches the Context's strings, e.g. after a language change, so the names keep
     * matching loadHashtagCategoryDetailData.
     */
    public static List<IHashtagCategoryItem> loadHashtagCategoryData(Context context) {
        // The checks run in order and stop at the first true one. The null test and the size test
        // come before get(0), so get(0) never runs on a missing or empty list. Only index 0 is
        // compared, so the popular category must stay first. If another category were added first,
        // this comparison would fail on every call and the whole list would be rebuilt each time.
        if (mHashtagCategoryDataList == null || mHashtagCategoryDataList.size() <= 0
                || !context.getString(R.string.hashtag_category_main_popular).equals(mHashtagCategoryDataList.get(0).getName())) {
            // Builds a fresh list instead of clearing the old one. A caller still holding the
            // previous list keeps its old items, and only this field moves to the new list.
            mHashtagCategoryDataList = new ArrayList<>();
            // Index 0 is the entry the staleness check reads. The check depends on getName()
            // returning the name passed here. Each name below is the same resource that a branch
            // in loadHashtagCategoryDetailData tests, which is how a category's name selects its
            // details.
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_popular, context.getString(R.string.hashtag_category_main_popular)));
            // The order of these adds is the order callers receive. It matches the order of the
            // branches in loadHashtagCategoryDetailData, one category per branch.
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_nature, context.getString(R.string.hashtag_category_main_nature)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_weather, context.getString(R.string.hashtag_category_main_weather_season)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_animals, context.getString(R.string.hashtag_category_main_animals)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_social, context.getString(R.string.hashtag_category_main_social)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_holidays, context.getString(R.string.hashtag_category_main_holiday)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_family, context.getString(R.string.hashtag_category_main_family)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_art, context.getString(R.string.hashtag_category_main_artphoto)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_urban, context.getString(R.string.hashtag_category_main_urban)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_food, context.getString(R.string.hashtag_category_main_food)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_fashion, context.getString(R.string.hashtag_category_main_fashion)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_celebrities, context.getString(R.string.hashtag_category_main_celebrities)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_entertainment, context.getString(R.string.hashtag_category_main_entertainment)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_shoutout, context.getString(R.string.hashtag_category_main_shoutoutfollow)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_travel, context.getString(R.string.hashtag_category_main_travel)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_sports, context.getString(R.string.hashtag_category_main_sports)));
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_electronics, context.getString(R.string.hashtag_category_main_electronics)));
            // The last of the 18 adds. After this line the list has exactly 18 entries, and none
            // of them repeats a name resource.
            mHashtagCategoryDataList.add(new IHashtagCategoryItem(R.drawable.hashtag_other, context.getString(R.string.hashtag_category_main_others)));
        }
        // Returns the cached field itself, so every caller gets the same object until the next
        // rebuild. If a caller empties it, the size test above fails on the next call and the list
        // is rebuilt.
        return mHashtagCategoryDataList;
    }


    /**
     * Returns the detail list for the category whose name resource equals title, ignoring letter
     * case. The list is built from resources on the first request and served from the map after
     * that. An unmatched title returns null and caches nothing. A null title is not found in the
     * map and then throws NullPointerException at the first title.equalsIgnoreCase test. The
     * Context is read only when the cache misses.
     */
    public static List<IHashtagDetailItem> loadHashtagCategoryDetailData(String title, Context context) {
        // Stays null unless a branch below matches. That null is what an unknown title gets back.
        List<IHashtagDetailItem> mHashTagDetailList = null;

        // The map is consulted only when it exists and holds at least one entry. A non-null but
        // empty map goes to the else branch and is swapped for a new empty one, which loses
        // nothing.
        if (mHashtagCategoryDetailDataList != null && mHashtagCategoryDetailDataList.size() > 0) {
            // HashMap lookup is exact and case-sensitive, while the branches below match ignoring
            // case. Suppose a resource reads "Food" and the title is "FOOD". The title passes the
            // branch test, but get("FOOD") finds nothing, because entries are stored under the
            // resource text. Such a title therefore builds its list again on every call.
            if (mHashtagCategoryDetailDataList.get(title) != null) {
                // A cache hit returns the stored list object itself, with no Context reads.
                // Changes a caller makes to it show up in every later hit.
                mHashTagDetailList = mHashtagCategoryDetailDataList.get(title);
                // Leaves before the branch chain, so the Context is not touched on this path.
                return mHashTagDetailList;
            }
        } else {
            // Reached on the first call, or while nothing has been cached yet, for example after
            // only unknown titles. Every branch below puts into this map, so it must exist before
            // them.
            mHashtagCategoryDetailDataList = new HashMap<>();
        }


        // The branches are tested in order, and each test reads one string resource. The first
        // match wins, so if two names were equal ignoring case, the earlier category would take
        // both. A title matching no category reads all 18 resources and falls through with the
        // list still null.
        if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_popular))) {
            // Each branch builds a new list and stores it under the resource's own text, not under
            // title. Popular holds 10 items.
            mHashTagDetailList = new ArrayList<>();
            // Every item pairs a tag resource with its matching _detail resource. The order of
            // these adds is the order of the returned list.
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_most), context.getString(R.string.hashtag_category_popular_most_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top2), context.getString(R.string.hashtag_category_popular_top2_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top3), context.getString(R.string.hashtag_category_popular_top3_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top4), context.getString(R.string.hashtag_category_popular_top4_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top5), context.getString(R.string.hashtag_category_popular_top5_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top6), context.getString(R.string.hashtag_category_popular_top6_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top7), context.getString(R.string.hashtag_category_popular_top7_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top8), context.getString(R.string.hashtag_category_popular_top8_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top9), context.getString(R.string.hashtag_category_popular_top9_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_popular_top10), context.getString(R.string.hashtag_category_popular_top10_detail)));
            // Stored under the resource text. A later call whose title equals that text exactly
            // hits the cache at the top. put replaces any older entry under the same key.
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_popular), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_nature))) {
            // Nature list: 4 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_nature_general), context.getString(R.string.hashtag_category_nature_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_nature_beach), context.getString(R.string.hashtag_category_nature_beach_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_nature_sunset), context.getString(R.string.hashtag_category_nature_sunset_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_nature_flowers), context.getString(R.string.hashtag_category_nature_flowers_detail)));
            // The key is read from the resource again at this moment. If the language has changed,
            // this adds a new entry and leaves the old-language one in place.
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_nature), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_weather_season))) {
            // Weather and seasons list: 8 items, weather first and then the four seasons.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_sunny), context.getString(R.string.hashtag_category_weather_season_sunny_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_cloudy), context.getString(R.string.hashtag_category_weather_season_cloudy_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_raining), context.getString(R.string.hashtag_category_weather_season_raining_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_snowing), context.getString(R.string.hashtag_category_weather_season_snowing_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_spring), context.getString(R.string.hashtag_category_weather_season_spring_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_summer), context.getString(R.string.hashtag_category_weather_season_summer_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_fall), context.getString(R.string.hashtag_category_weather_season_fall_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_weather_season_winter), context.getString(R.string.hashtag_category_weather_season_winter_detail)));
            // Like every branch, this one ends with a put and then falls to the shared return at
            // the end. The list returned is the same object just stored.
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_weather_season), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_animals))) {
            // Animals list: 7 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_general), context.getString(R.string.hashtag_category_animals_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_dogs), context.getString(R.string.hashtag_category_animals_dogs_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_cats), context.getString(R.string.hashtag_category_animals_cats_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_horses), context.getString(R.string.hashtag_category_animals_horses_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_insects), context.getString(R.string.hashtag_category_animals_insects_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_fish), context.getString(R.string.hashtag_category_animals_fish_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_animals_monkey), context.getString(R.string.hashtag_category_animals_monkey_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_animals), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_social))) {
            // Social list: 8 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_general), context.getString(R.string.hashtag_category_social_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_selfies), context.getString(R.string.hashtag_category_social_selfies_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_girls), context.getString(R.string.hashtag_category_social_girls_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_guys), context.getString(R.string.hashtag_category_social_guys_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_love), context.getString(R.string.hashtag_category_social_love_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_friends), context.getString(R.string.hashtag_category_social_friends_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_goodmorning), context.getString(R.string.hashtag_category_social_goodmorning_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_social_goodnight), context.getString(R.string.hashtag_category_social_goodnight_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_social), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_holiday))) {
            // Holiday list: 9 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_birthday), context.getString(R.string.hashtag_category_holiday_birthday_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_wedding), context.getString(R.string.hashtag_category_holiday_wedding_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_thanksgiving), context.getString(R.string.hashtag_category_holiday_thanksgiving_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_halloween), context.getString(R.string.hashtag_category_holiday_halloween_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_fireworks), context.getString(R.string.hashtag_category_holiday_fireworks_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_blackfriday), context.getString(R.string.hashtag_category_holiday_blackfriday_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_christmas), context.getString(R.string.hashtag_category_holiday_christmas_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_newyear), context.getString(R.string.hashtag_category_holiday_newyear_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_holiday_holidays), context.getString(R.string.hashtag_category_holiday_holidays_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_holiday), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_family))) {
            // Family list: 6 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_family_general), context.getString(R.string.hashtag_category_family_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_family_babies), context.getString(R.string.hashtag_category_family_babies_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_family_kids), context.getString(R.string.hashtag_category_family_kids_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_family_dad), context.getString(R.string.hashtag_category_family_dad_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_family_sister), context.getString(R.string.hashtag_category_family_sister_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_family_brother), context.getString(R.string.hashtag_category_family_brother_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_family), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_artphoto))) {
            // Art and photo list: 7 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_art), context.getString(R.string.hashtag_category_artphoto_art_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_photography), context.getString(R.string.hashtag_category_artphoto_photography_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_hdr), context.getString(R.string.hashtag_category_artphoto_hdr_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_blackwhite), context.getString(R.string.hashtag_category_artphoto_blackwhite_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_minimalism), context.getString(R.string.hashtag_category_artphoto_minimalism_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_abstract), context.getString(R.string.hashtag_category_artphoto_abstract_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_artphoto_instagram), context.getString(R.string.hashtag_category_artphoto_instagram_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_artphoto), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_urban))) {
            // Urban list: 4 items. Each of the four uses its own tag resource and its own _detail
            // resource.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_urban_architecture), context.getString(R.string.hashtag_category_urban_architecture_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_urban_streetart), context.getString(R.string.hashtag_category_urban_streetart_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_urban_vsco), context.getString(R.string.hashtag_category_urban_vsco_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_urban_vsco2), context.getString(R.string.hashtag_category_urban_vsco2_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_urban), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_food))) {
            // Food list: 6 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_food_general), context.getString(R.string.hashtag_category_food_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_food_dessert), context.getString(R.string.hashtag_category_food_dessert_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_food_drinks), context.getString(R.string.hashtag_category_food_drinks_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_food_coffee), context.getString(R.string.hashtag_category_food_coffee_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_food_tea), context.getString(R.string.hashtag_category_food_tea_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_food_fastfood), context.getString(R.string.hashtag_category_food_fastfood_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_food), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_fashion))) {
            // Fashion list: 14 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_general), context.getString(R.string.hashtag_category_fashion_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_girls), context.getString(R.string.hashtag_category_fashion_girls_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_guys), context.getString(R.string.hashtag_category_fashion_guys_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_ootd), context.getString(R.string.hashtag_category_fashion_ootd_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_nails), context.getString(R.string.hashtag_category_fashion_nails_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_hair), context.getString(R.string.hashtag_category_fashion_hair_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_makeup), context.getString(R.string.hashtag_category_fashion_makeup_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_jewelry), context.getString(R.string.hashtag_category_fashion_jewelry_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_bracelets), context.getString(R.string.hashtag_category_fashion_bracelets_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_earrings), context.getString(R.string.hashtag_category_fashion_earrings_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_highheels), context.getString(R.string.hashtag_category_fashion_highheels_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_sneakers), context.getString(R.string.hashtag_category_fashion_sneakers_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_tattoos), context.getString(R.string.hashtag_category_fashion_tattoos_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_fashion_piercings), context.getString(R.string.hashtag_category_fashion_piercings_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_fashion), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_celebrities))) {
            // Celebrities list: 10 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_onedirection), context.getString(R.string.hashtag_category_celebrities_onedirection_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_justinbieber), context.getString(R.string.hashtag_category_celebrities_justinbieber_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_liampayne), context.getString(R.string.hashtag_category_celebrities_liampayne_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_taylorswift), context.getString(R.string.hashtag_category_celebrities_taylorswift_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_niallhoran), context.getString(R.string.hashtag_category_celebrities_niallhoran_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_darke), context.getString(R.string.hashtag_category_celebrities_darke_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_rihanna), context.getString(R.string.hashtag_category_celebrities_rihanna_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_selenagomez), context.getString(R.string.hashtag_category_celebrities_selenagomez_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_demilovato), context.getString(R.string.hashtag_category_celebrities_demilovato_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_celebrities_ariana), context.getString(R.string.hashtag_category_celebrities_ariana_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_celebrities), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_entertainment))) {
            // Entertainment list: 7 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_music), context.getString(R.string.hashtag_category_entertainment_music_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_movies), context.getString(R.string.hashtag_category_entertainment_movies_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_books), context.getString(R.string.hashtag_category_entertainment_books_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_videogames), context.getString(R.string.hashtag_category_entertainment_videogames_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_anime), context.getString(R.string.hashtag_category_entertainment_anime_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_disney), context.getString(R.string.hashtag_category_entertainment_disney_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_entertainment_kpop), context.getString(R.string.hashtag_category_entertainment_kpop_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_entertainment), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_shoutoutfollow))) {
            // Shoutout and follow list: 5 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_shoutoutfollow_fslc), context.getString(R.string.hashtag_category_shoutoutfollow_fslc_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_shoutoutfollow_follow), context.getString(R.string.hashtag_category_shoutoutfollow_follow_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_shoutoutfollow_like), context.getString(R.string.hashtag_category_shoutoutfollow_like_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_shoutoutfollow_comment), context.getString(R.string.hashtag_category_shoutoutfollow_comment_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_shoutoutfollow_shoutout), context.getString(R.string.hashtag_category_shoutoutfollow_shoutout_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_shoutoutfollow), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_travel))) {
            // Travel list: 3 items, tied with electronics for the shortest list.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_travel_travel), context.getString(R.string.hashtag_category_travel_travel_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_travel_cars), context.getString(R.string.hashtag_category_travel_cars_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_travel_motorcycles), context.getString(R.string.hashtag_category_travel_motorcycles_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_travel), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_sports))) {
            // Sports list: 18 items, the longest of the detail lists.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_general), context.getString(R.string.hashtag_category_sports_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_skateboarding), context.getString(R.string.hashtag_category_sports_skateboarding_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_health), context.getString(R.string.hashtag_category_sports_health_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_bodybuilding), context.getString(R.string.hashtag_category_sports_bodybuilding_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_sport), context.getString(R.string.hashtag_category_sports_sport_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_running), context.getString(R.string.hashtag_category_sports_running_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_dance), context.getString(R.string.hashtag_category_sports_dance_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_cheerleading), context.getString(R.string.hashtag_category_sports_cheerleading_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_gymnastics), context.getString(R.string.hashtag_category_sports_gymnastics_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_basketball), context.getString(R.string.hashtag_category_sports_basketball_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_soccer), context.getString(R.string.hashtag_category_sports_soccer_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_football), context.getString(R.string.hashtag_category_sports_football_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_baseball), context.getString(R.string.hashtag_category_sports_baseball_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_hockey), context.getString(R.string.hashtag_category_sports_hockey_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_volleybal), context.getString(R.string.hashtag_category_sports_volleybal_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_rugby), context.getString(R.string.hashtag_category_sports_rugby_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_superbowl), context.getString(R.string.hashtag_category_sports_superbowl_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_sports_swimming), context.getString(R.string.hashtag_category_sports_swimming_detail)));
            // Keyed by the sports name resource, so only a title matching that text exactly is
            // served from the map on later calls.
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_sports), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_electronics))) {
            // Electronics list: 3 items.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_electronics_general), context.getString(R.string.hashtag_category_electronics_general_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_electronics_iphone), context.getString(R.string.hashtag_category_electronics_iphone_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_electronics_android), context.getString(R.string.hashtag_category_electronics_android_detail)));
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_electronics), mHashTagDetailList);

        } else if (title.equalsIgnoreCase(context.getString(R.string.hashtag_category_main_others))) {
            // Others is the final branch. Its list holds 17 items. A title that does not match
            // here gets no list and no map entry.
            mHashTagDetailList = new ArrayList<>();
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_school), context.getString(R.string.hashtag_category_others_school_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_work), context.getString(R.string.hashtag_category_others_work_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_funny), context.getString(R.string.hashtag_category_others_funny_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_quotes), context.getString(R.string.hashtag_category_others_quotes_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_poetry), context.getString(R.string.hashtag_category_others_poetry_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_kik), context.getString(R.string.hashtag_category_others_kik_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_tumblr), context.getString(R.string.hashtag_category_others_tumblr_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_snapchat), context.getString(R.string.hashtag_category_others_snapchat_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_askfm), context.getString(R.string.hashtag_category_others_askfm_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_money), context.getString(R.string.hashtag_category_others_money_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_colors), context.getString(R.string.hashtag_category_others_colors_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_spiritual), context.getString(R.string.hashtag_category_others_spiritual_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_hijab), context.getString(R.string.hashtag_category_others_hijab_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_lyrics), context.getString(R.string.hashtag_category_others_lyrics_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_forpartypeople), context.getString(R.string.hashtag_category_others_forpartypeople_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_fitness), context.getString(R.string.hashtag_category_others_fitness_detail)));
            mHashTagDetailList.add(new IHashtagDetailItem(context.getString(R.string.hashtag_category_others_truth), context.getString(R.string.hashtag_category_others_truth_detail)));
            // The last put in the chain. Once all 18 categories have been requested under one set
            // of resource texts, every exact-text request is served from the map.
            mHashtagCategoryDetailDataList.put(context.getString(R.string.hashtag_category_main_others), mHashTagDetailList);
        }

        // Returns either the list just built, which is the same object now held in the map, or
        // null when no branch matched.
        return mHashTagDetailList;
    }
}
