/*
 * Converts between dp and pixels with the context's display density, and reads the screen width in
 * pixels.
 */
package app.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and pixel conversions and the screen width, from the context's display metrics.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative results to nearest: 10 dp at density 2.75
        // is 27.5, plus 0.5, cast to 28.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
