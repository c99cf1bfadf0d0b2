// Stand-in for the StartApp ad SDK.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { USER_DEFINED }

    private int customScreen;

    /**
     * Ignores the theme, which the SDK applies.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int customScreen) {
        this.customScreen = customScreen;
        return this;
    }

    public int getCustomScreen() {
        return customScreen;
    }
}
