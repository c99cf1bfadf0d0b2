/*
 * Finds the wallpaper the way a picker would: it queries the package for services that handle the
 * wallpaper-service intent, builds WallpaperInfo from the first one, and creates the named service
 * and settings activity by reflection. The show helper starts an engine on a BitmapSurface, whose
 * canvas draws into an in-memory bitmap, and WaterfallTest reuses both. One second of main-looper
 * time lets posted draws run, then the wallpaper frame and the settings screen are saved as PNGs
 * under target.
 */
package studio.zensavan.livewallpaper.waterfalllivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start: the wallpaper picker's part, on Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPicker {

    static class BitmapSurface extends ShadowSurfaceView.FakeSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

        @Override
        public Canvas lockCanvas() {
            // Every lock wraps the same bitmap, so each new frame overwrites the one before it.
            return new Canvas(bitmap);
        }
    }

    static WallpaperService.Engine show(WallpaperService service, BitmapSurface surface) {
        // Every media source reports a 1500 ms duration with no preparation delay, so a service
        // that plays sound can prepare it under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine is driven in the system's order: it is created with the surface first and
        // only then made visible.
        engine.onCreate(surface);
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        BitmapSurface surface = new BitmapSurface();
        show(Robolectric.buildService(Class.forName(info.getServiceName()).asSubclass(WallpaperService.class))
                .create().get(), surface);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/wallpaper.png"));

        View screen = Robolectric.buildActivity(Class.forName(info.getSettingsActivity()).asSubclass(Activity.class))
                .setup().get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/settings.png"));
    }
}
