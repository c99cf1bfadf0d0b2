/*
 * Picks an asset folder by the screen's density bucket.
 */
package htd.livewallpaper.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getAssetFolderPath(int density, int maxDensity) {
        int wanted = Math.min(density, maxDensity);
        // The density is capped at maxDensity first. For example, 240 capped at 160 gives mdpi/,
        // 120 or less gives ldpi/, and anything above 160 gives hdpi/.
        return wanted <= DisplayMetrics.DENSITY_LOW ? "ldpi/" : wanted <= DisplayMetrics.DENSITY_MEDIUM ? "mdpi/" : "hdpi/";
    }
}
