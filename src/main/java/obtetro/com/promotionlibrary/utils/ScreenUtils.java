package obtetro.com.promotionlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap sizing for the promotion screens.
 */
public class ScreenUtils {

    /**
     * Returns the bitmap scaled to newWidth x newHeight.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
