package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Media store helpers.
 */
public class MediaUtils {

    /**
     * Asks the media scanner to index a saved file, so it shows up in the gallery.
     */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
