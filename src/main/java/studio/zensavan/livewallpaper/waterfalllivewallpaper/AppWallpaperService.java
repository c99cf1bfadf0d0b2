/*
 * Shows an animated GIF as a live wallpaper with a looping waterfall sound. onCreateEngine loads
 * the GIF asset, decrypts it when a string resource says so, and wraps the decoded Movie in an
 * engine. Each engine reports its visibility into visibleEngines, which the service uses to start
 * one shared MediaPlayer and to release it once no engine is visible. A sound preference, read in
 * onCreate and kept current by onSharedPreferenceChanged, gates starting the sound, and turning
 * the preference off releases the player at once.
 */
package studio.zensavan.livewallpaper.waterfalllivewallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Movie;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import htd.livewallpaper.common.managers.SharedPrefManager;
import htd.livewallpaper.common.service.GIFWallpaperService;
import htd.livewallpaper.common.utils.AssetUtils;
import htd.livewallpaper.common.utils.ScreenUtils;
import htd.studio.livewallpaper.waterfall.R;

import java.util.HashSet;

public class AppWallpaperService extends GIFWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Log tag
    private static final String LOG_TAG = AppWallpaperService.class.getName();
    private MediaPlayer soundPlayer;
    private boolean soundEnabled;
    /**
     * Engines currently shown. Several can exist at once, such as the picker preview and the home
     * screen, so hiding one must not silence another.
     */
    private final HashSet<Engine> visibleEngines = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefManager.registerSharedPreferenceChangeListener(getApplicationContext(), this);
        // Sound counts as enabled until the preference has been stored.
        soundEnabled = SharedPrefManager.getBooleanValue(getApplicationContext(), getString(R.string.pref_key_sound_enabled),
                true);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // screenWidth, screenHeight and desiredMinHeight are inherited from GIFWallpaperService
        // and are refreshed for each new engine.
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        Log.i(LOG_TAG, String.format("Screen size: %sx%s", this.screenWidth, this.screenHeight));
        desiredMinHeight = WallpaperManager.getInstance(this).getDesiredMinimumHeight();
        Log.i(LOG_TAG, String.format("Desired minimum height: %s", desiredMinHeight));
        try {
            byte[] fileContent = AssetUtils.getFileFromAssets(this, this.getGifPath());
            if (isAssetEncrypted()) {
                fileContent = AssetUtils.decrypt(getString(R.string.decrypt_asset_seed), fileContent);
            }
            Movie movie = Movie.decodeByteArray(fileContent, 0, fileContent.length);
            return new LiveWallpaperEngineWithSound(movie);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Could not load asset", ex);
        }
        return null;
    }

    @Override
    public String getGifPath() {
        String assetRelaPath = ScreenUtils.getAssetFolderPath(ScreenUtils.getScreenDensity(this), DisplayMetrics.DENSITY_HIGH);
        // Joins the folder path and the file name with no separator added between them.
        String assetAbsPath = String.format("%s%s", assetRelaPath, getString(R.string.gif_name));
        Log.i(LOG_TAG, String.format("Gif path: %s", assetAbsPath));
        return assetAbsPath;
    }

    @Override
    public boolean isAssetEncrypted() {
        // Boolean.valueOf gives true only for the text true in any letter case; every other string
        // gives false.
        boolean isEncrypted = Boolean.valueOf(getString(R.string.asset_encrypted));
        Log.i(LOG_TAG, String.format("Asset encrypted: %s", isEncrypted));
        return isEncrypted;
    }

    @Override
    public void onDestroy() {
        // Releases the player before the service goes away, so no audio outlives it.
        disableSound();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void enableSound() {
        // init sound player
        if (soundPlayer == null) {
            // A new looping player is built after every disableSound, because that call sets the
            // field back to null.
            soundPlayer = MediaPlayer.create(this, R.raw.waterfall);
            soundPlayer.setLooping(true);
        }
        // start sound player
        if (soundPlayer != null) {
            soundPlayer.start();
        }
    }

    private void disableSound() {
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.i(LOG_TAG, "onSharedPreferenceChanged");
        if (key.equals(getString(R.string.pref_key_sound_enabled))) {
            soundEnabled = sharedPreferences.getBoolean(key, true);
            Log.i(LOG_TAG, "isSoundEnabled: " + soundEnabled);
            // Turning sound off stops it at once, but turning it on does not start it here;
            // playback begins at the next visible callback.
            if (!soundEnabled) {
                disableSound();
            }
        }
    }

    // The LiveWallpaper engine
    class LiveWallpaperEngineWithSound extends GIFWallpaperService.GIFWallpaperEngine {
        public LiveWallpaperEngineWithSound(Movie movie) {
            super(movie);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Sound plays only while a wallpaper is visible and enabled. Hiding the last one releases
            // the player, so it is created again on the next show.
            if (visible) {
                visibleEngines.add(this);
            } else {
                visibleEngines.remove(this);
            }
            // Example: if the preview is hidden while the home screen stays visible, the set is
            // not empty, so the player keeps running. A visible engine with sound off neither
            // starts nor stops anything.
            if (visible && soundEnabled) {
                enableSound();
            } else if (visibleEngines.isEmpty()) {
                disableSound();
            }
        }

    }
}
