// Stand-in for the StartApp ad SDK.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Does nothing, unlike the SDK.
     */
    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {}
}
