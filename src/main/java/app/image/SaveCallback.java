/*
 * Receives the outcome of BitmapUtils.saveBitmap on the UI thread.
 */
package app.image;

import java.io.File;
import java.io.IOException;

public interface SaveCallback {
    void onSaved(File file);

    void onError(IOException e);

    void onDirectoryFailed();
}
