// Stand-in for the host's native GIF decoder, which Robolectric lacks: javax.imageio reads each frame whole.
package shadows;

import android.graphics.*;

import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.*;

import javax.imageio.*;

@Implements(Movie.class)
public class ShadowMovie {
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> frameEnds = new ArrayList<>();
    private int time;

    @Implementation
    protected static Movie decodeByteArray(byte[] data, int offset, int length) {
        try {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data, offset, length)));
            Movie movie = Shadow.newInstance(Movie.class, new Class<?>[] {long.class}, new Object[] {1L});
            ShadowMovie shadow = Shadow.extract(movie);
            for (int i = 0, end = 0; i < reader.getNumImages(true); i++) {
                Element control = (Element) ((Element) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0"))
                        .getElementsByTagName("GraphicControlExtension").item(0);
                end += control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
                // Each frame is kept as read, not drawn over the frames before it as the native
                // decoder does, so a partial frame shows alone.
                BufferedImage image = reader.read(i);
                int width = image.getWidth();
                shadow.frames.add(Bitmap.createBitmap(image.getRGB(0, 0, width, image.getHeight(), null, 0, width),
                        width, image.getHeight(), Bitmap.Config.ARGB_8888));
                shadow.frameEnds.add(end);
            }
            return movie;
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected int width() {
        // This uses the first frame's size, whereas the native decoder reports the GIF's logical
        // screen size.
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        return frames.size() > 1 ? frameEnds.get(frames.size() - 1) : 0;
    }

    @Implementation
    protected boolean setTime(int time) {
        this.time = time;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int frame = 0;
        while (frame < frames.size() - 1 && frameEnds.get(frame) <= time) {
            frame++;
        }
        canvas.drawBitmap(frames.get(frame), x, y, null);
    }
}
