/*
 * Holds one process-wide handle on the library's private preferences file, created by the first
 * getInstance call, and reads the stored theme colour from it.
 */
package obtetro.com.promotionlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The promotion library's stored settings.
 */
public class PromotionSPFUtils {
    private static final String SPF_NAME = "promotion_library";
    private static final String KEY_COLOR = "color";

    private static PromotionSPFUtils instance;
    private SharedPreferences mPreferences;

    private PromotionSPFUtils(Context context) {
        // Takes the application context, so the shared instance never holds on to an activity that
        // was passed in.
        mPreferences = context.getApplicationContext().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; every later call
     * ignores its context argument.
     */
    public static synchronized PromotionSPFUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionSPFUtils(context);
        }
        return instance;
    }

    /**
     * The stored theme colour of the promotion screens; white when none is stored.
     */
    public int getColor() {
        return mPreferences.getInt(KEY_COLOR, Color.WHITE);
    }
}
