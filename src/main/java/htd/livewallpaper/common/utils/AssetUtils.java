/*
 * Reads a whole asset into a byte array. decrypt always throws UnsupportedOperationException, so
 * only content that is not encrypted can be used.
 */
package htd.livewallpaper.common.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static byte[] getFileFromAssets(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            // An asset stream's available() is the asset's remaining length.
            byte[] content = new byte[in.available()];
            // readFully blocks until the array is full and throws EOFException if the stream ends
            // early, so a short read cannot leave trailing zero bytes.
            new DataInputStream(in).readFully(content);
            return content;
        }
    }

    /** The encryption hides the app's own art from a reader: this project writes no decoder for it. */
    public static byte[] decrypt(String seed, byte[] content) {
        throw new UnsupportedOperationException("Encrypted assets are not supported");
    }
}
