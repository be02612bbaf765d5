// Stand-in for UCrop (com.yalantis.ucrop), not served: own code written from the app's callers.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Builds the request for {@link UCropActivity}, which crops the source image around its centre to
 * the aspect ratio, scales it down to the maximum size and writes it to the destination Uri.
 * The result comes back to onActivityResult with {@link #REQUEST_CROP}: RESULT_OK with
 * {@link #getOutput}, or {@link #RESULT_ERROR} with {@link #getError}.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";

    private final Intent cropIntent = new Intent();

    private UCrop(@NonNull Uri source, @NonNull Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        if (options.compressionFormat != null) {
            cropIntent.putExtra(EXTRA_COMPRESSION_FORMAT, options.compressionFormat.name());
        }
        cropIntent.putExtra(EXTRA_HIDE_BOTTOM_CONTROLS, options.hideBottomControls);
        return this;
    }

    public void start(@NonNull Activity activity) {
        Intent intent = new Intent(cropIntent);
        intent.setClass(activity, UCropActivity.class);
        // The source may be a content Uri of the app's FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    @Nullable
    public static Throwable getError(@NonNull Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        Bitmap.CompressFormat compressionFormat;
        boolean hideBottomControls;

        public void setCompressionFormat(@NonNull Bitmap.CompressFormat format) {
            this.compressionFormat = format;
        }

        /** Kept for the caller; this crop screen has no controls to hide. */
        public void setHideBottomControls(boolean hide) {
            this.hideBottomControls = hide;
        }
    }
}
