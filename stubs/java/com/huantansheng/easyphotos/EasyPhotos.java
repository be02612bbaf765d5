// Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos), not served: own code written from the app's callers.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Opens the album or the camera. The result comes to the activity's onActivityResult with
 * RESULT_OK and the extras {@link #RESULT_PHOTOS} (ArrayList of Photo), {@link #RESULT_PATHS}
 * (ArrayList of String) and {@link #RESULT_SELECTED_ORIGINAL} (boolean).
 */
public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return AlbumBuilder.createAlbum(activity, isShowCamera, imageEngine);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return AlbumBuilder.createCamera(activity);
    }
}
