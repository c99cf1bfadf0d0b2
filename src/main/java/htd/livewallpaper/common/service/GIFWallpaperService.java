/*
 * Base for a live wallpaper that loops a GIF Movie across the whole screen; subclasses name the
 * GIF and say whether it is encrypted, and the engine reads protected size fields that this class
 * never sets. Each engine draws one frame, then reposts itself every 40 ms on its Handler.
 * Visibility changes and destruction clear pending posts first, so at most one draw loop runs per
 * engine, and none after destruction.
 */
package htd.livewallpaper.common.service;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GIFWallpaperService extends WallpaperService {
    protected int screenWidth;
    protected int screenHeight;
    protected int desiredMinHeight;

    public abstract String getGifPath();

    public abstract boolean isAssetEncrypted();

    public class GIFWallpaperEngine extends Engine {
        private final Movie movie;
        private final Handler handler = new Handler();
        private SurfaceHolder holder;

        public GIFWallpaperEngine(Movie movie) {
            this.movie = movie;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            handler.removeCallbacksAndMessages(null);
            if (visible) {
                draw();
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        private void draw() {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                int duration = movie.duration();
                // The frame follows uptime, not a private counter: 4200 ms into a 1500 ms GIF
                // shows time 700. A still image reports duration 0, which would divide by zero, so
                // it stays at time 0.
                movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
                canvas.save();
                // The axes scale separately, so the GIF is stretched to fill rather than
                // letterboxed; the height never goes below desiredMinHeight.
                canvas.scale(screenWidth / (float) movie.width(),
                        Math.max(screenHeight, desiredMinHeight) / (float) movie.height());
                movie.draw(canvas, 0, 0);
                canvas.restore();
                holder.unlockCanvasAndPost(canvas);
            }
            // This reposts even when no canvas was available, so drawing resumes once the surface
            // is ready.
            handler.postDelayed(this::draw, 40);
        }
    }
}
