package obtetro.com.promotionlibrary.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader options for the promotion screens.
 */
public class UILUtils {

    /**
     * Images cached in memory and on disk, decoded as RGB_565.
     */
    public static DisplayImageOptions initDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
