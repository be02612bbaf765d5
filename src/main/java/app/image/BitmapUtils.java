/*
 * Releases bitmaps and saves a bitmap as a PNG file on a new background thread, then reports the
 * result on the UI thread through a SaveCallback. Saving first makes sure the target directory
 * exists. It then writes to a uniquely named temp file in that directory and can ask MediaUtils to
 * scan the new file. Finally it posts onSaved, onError or onDirectoryFailed, depending on how the
 * work ended.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import app.media.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Recycles only a non-null bitmap that is not yet recycled, so null and repeated calls are
     * skipped. System.gc() is still requested on every call, even for null.
     */
    public static void recycle(@Nullable Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

    /**
     * Calls recycle on each argument in order, so null entries are skipped, and each entry causes
     * its own System.gc() request.
     */
    public static void recycleAll(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps)
            recycle(bitmap);
    }

    /**
     * 在后台线程把图片保存为PNG文件，结果在主线程回调
     */
    public static void saveBitmap(final Activity activity, final String dirPath, final String fileName, final Bitmap bitmap, final boolean scanAfterSave, final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                // Check if dir exists
                if ((dir.exists() && dir.isDirectory()) || dir.mkdirs()) {
                    try {
                        // createTempFile puts a generated part between the fileName prefix and
                        // ".png", so repeated saves never overwrite each other. The prefix must be
                        // at least three characters long.
                        File temp = File.createTempFile(fileName, ".png", dir);
                        FileOutputStream fos = new FileOutputStream(temp);
                        try {
                            // PNG is lossless, so Android ignores the quality value of 100 here.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            // Closing in finally releases the file handle even when compress or
                            // flush throws.
                            fos.close();
                        }
                        // The scan request is made on the background thread before onSaved is
                        // posted.
                        if (scanAfterSave) {
                            MediaUtils.scanFile(activity, temp);
                        }

                        // The callback is posted to the UI thread, so its code may touch views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSaved(temp);
                            }
                        });
                    } catch (final IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDirectoryFailed();
                        }
                    });
                }
            }
        }).start();
    }

}
