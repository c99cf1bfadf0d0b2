/*
 * Wraps two ad SDKs behind one shared instance. initContext starts both SDKs and keeps the
 * activity weakly, and showStartAppSplashAd later reads it. The banner and the interstitial load
 * with requests from buildAdRequest. The interstitial is preloaded on setup, reloaded after each
 * close, and retried once after a failed load, with isReload shared between the listener and
 * showInterstitialAd.
 */
package studio.zensavan.livewallpaper.waterfalllivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.htd.livewallpaper.R;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.ref.WeakReference;

public class AdsManager {

    private static AdsManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdsManager getInstance() {
        if (AdsManager.instance == null) {
            AdsManager.instance = new AdsManager();
        }
        return AdsManager.instance;
    }


    public enum DigitalContentLabel {
        G, // General audiences.
        PG, // Parental guidance.
        T, // Teen.
        MA //Mature audiences.

    }
    // private constants
    private static final String TEST_DEVICE_XPERIA_E = "76C1737FCF59AB910F7FB089D341E33D";
    private static final String TEST_DEVICE_MOTO_X_STYLE = "FD3FA1AB10A73F2D613070B5DCAF0075";
    private static final String MAX_AD_CONTENT_RATING_KEY = "max_ad_content_rating";


    // Log tag
    private static final String LOG_TAG = AdsManager.class.getName();
    // Admob Ads
    private InterstitialAd interstitialAd;

    /**
     * Set after one failed interstitial load so that a second failure makes no further request.
     * showInterstitialAd clears it, so the next load cycle gets its one retry again.
     */
    private boolean isReload;

    private WeakReference<Context> context;

    public void initContext(Context context, String admobAppId, String startAppId) {
        // Held weakly so the singleton does not keep the activity alive.
        this.context = new WeakReference<>(context);
        MobileAds.initialize(context, admobAppId);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        StartAppSDK.init((Activity) context, startAppId, false);
    }

    public void initBannerAd(AdView adView) {
        AdRequest adRequest = buildAdRequest(DigitalContentLabel.G);
        Log.i(AdsManager.LOG_TAG, "Start to load banner ad");
        adView.loadAd(adRequest);
    }


    public void initInterstitialAd(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i(AdsManager.LOG_TAG, "Interstitial ad closed.");
                // Preloads the next interstitial as soon as the shown one closes.
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Example: the first failure finds isReload false, sets it true and loads again.
                // If that load also fails, the flag is already true and nothing more is requested
                // until a show resets it.
                if (!isReload) {
                    isReload = true;
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(AdsManager.LOG_TAG, "Interstitial ad loaded.");
            }
        });
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        // Skips the request when there is no ad object yet, when a load is in flight, or when an
        // ad is already waiting, so repeated calls never stack requests.
        if (this.interstitialAd != null && !this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            AdRequest adRequest = this.buildAdRequest(DigitalContentLabel.G);
            Log.i(AdsManager.LOG_TAG, "Start to load interstitial ad");
            this.interstitialAd.loadAd(adRequest);
        }
    }

    public AdRequest buildAdRequest(DigitalContentLabel digitalContentLabel) {
        Log.i(AdsManager.LOG_TAG, "Build ad request.");
        Bundle bundle = new Bundle();
        // Passes the rating to the AdMob adapter as a network extra; for G the bundle holds
        // max_ad_content_rating set to G.
        bundle.putString(MAX_AD_CONTENT_RATING_KEY, digitalContentLabel.name());
        return new AdRequest.Builder()
                .addTestDevice(TEST_DEVICE_MOTO_X_STYLE)
                .addTestDevice(TEST_DEVICE_XPERIA_E)
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();
    }

    public void showInterstitialAd() {
        if (this.canShowInterstitialAd()) {
            isReload = false;
            Log.i(AdsManager.LOG_TAG, "Show interstitial ad");
            this.interstitialAd.show();
        } else {
            Log.i(AdsManager.LOG_TAG, "Cannot show interstitial ad, will reload and try again later.");
            // Starts a load so that a later call can succeed.
            this.loadInterstitialAd();
        }
    }

    private boolean canShowInterstitialAd() {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }


    public void showStartAppSplashAd( Bundle savedInstanceState ) {
        // Needs initContext to have stored an Activity first. The splash uses the app's own
        // splash_layout rather than a built-in theme.
        StartAppAd.showSplash( (Activity) context.get(), savedInstanceState,
                new SplashConfig().setTheme( SplashConfig.Theme.USER_DEFINED )
                        .setCustomScreen( R.layout.splash_layout ) );
    }

}
