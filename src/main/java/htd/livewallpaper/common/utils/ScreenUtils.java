package htd.livewallpaper.common.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getAssetFolderPath(int density, int maxDensity) {
        int wanted = Math.min(density, maxDensity);
        return wanted <= 120 ? "ldpi/" : wanted <= 160 ? "mdpi/" : "hdpi/";
    }
}
