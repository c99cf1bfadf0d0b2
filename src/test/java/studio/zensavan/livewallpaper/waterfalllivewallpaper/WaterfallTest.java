/*
 * Robolectric tests of the waterfall wallpaper. They reuse WallpaperPicker's show helper and
 * bitmap surface and run against the ad stubs. They cover the GIF redraw loop, the choice of
 * density folder, sound that plays only while an engine is visible and follows the settings
 * switch, interstitial reload and retry counted from AdsManager's log, and the splash screen.
 */
package studio.zensavan.livewallpaper.waterfalllivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import htd.studio.livewallpaper.waterfall.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterfallTest {
    private final AppWallpaperService service = Robolectric.setupService(AppWallpaperService.class);
    private final WallpaperPicker.BitmapSurface surface = new WallpaperPicker.BitmapSurface();
    private final AdsManager ads = new AdsManager();

    private MediaPlayer player() {
        // This reads the private player by reflection, and null means it has been released.
        return ReflectionHelpers.getField(service, "soundPlayer");
    }

    private long logged(String message) {
        // Idling first runs the ad callbacks that were posted, so their log lines exist before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(AdsManager.class.getName()).stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void engineKeepsDrawingTheMdpiGifOverTheSurface() {
        WallpaperPicker.show(service, surface);
        // Erasing after the first draw means the pixel checked below must come from a later posted
        // frame.
        surface.bitmap.eraseColor(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0xFF1565C0, surface.bitmap.getPixel(319, 469));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityAbove240TakesHdpi() {
        assertEquals("hdpi/waterfall.gif", service.getGifPath());
    }

    @Test
    public void soundLoopsWhileVisibleAndTheSettingsSwitchStopsIt() {
        AppWallpaperService.Engine engine = WallpaperPicker.show(service, surface);
        // A second engine that shows and then hides leaves the sound on, because the first engine
        // is still visible.
        WallpaperPicker.show(service, surface).onVisibilityChanged(false);
        assertTrue(player().isLooping() && player().isPlaying());
        engine.onVisibilityChanged(false);
        assertNull(player());

        engine.onVisibilityChanged(true);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("G", ((AdView) settings.findViewById(R.id.adView)).adRequest
                .getNetworkExtrasBundle(AdMobAdapter.class).getString("max_ad_content_rating"));
        ViewGroup list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings)).getListView();
        list.getChildAt(0).performClick();
        assertNull(player());
        // Turning the switch back on does not start playback by itself; the next visibility change
        // does.
        list.getChildAt(0).performClick();
        assertNull(player());
        engine.onVisibilityChanged(true);
        assertTrue(player().isPlaying());
        service.onDestroy();
        // After onDestroy the service no longer follows the switch, so soundEnabled keeps the
        // value set by the previous click.
        list.getChildAt(0).performClick();
        assertTrue(ReflectionHelpers.getField(service, "soundEnabled"));

        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void interstitialIsReloadedAfterCloseAndAFailedLoadIsRetriedOnce() {
        // In the stub a non-empty unit loads one looper pass later. Showing closes the ad at once,
        // and the reload after the close gives the second "loaded" log.
        ads.initInterstitialAd(service, "unit");
        assertEquals(1, logged("Interstitial ad loaded."));
        ads.showInterstitialAd();
        assertEquals(2, logged("Interstitial ad loaded."));

        // The first init and the reload account for 2 start-load logs. The empty unit always
        // fails, so this init and its single retry bring the count to 4.
        ads.initInterstitialAd(service, "");
        assertEquals(4, logged("Start to load interstitial ad"));
        // Showing while nothing is loaded starts one more load, which makes 5.
        ads.showInterstitialAd();
        assertEquals(5, logged("Start to load interstitial ad"));
    }

    @Test
    public void splashShowsTheCustomScreen() {
        ads.initContext(Robolectric.setupActivity(SettingsActivity.class), "app", "startapp");
        ads.showStartAppSplashAd(null);
        assertEquals("Waterfall Live Wallpaper",
                ShadowView.innerText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)));
    }
}
