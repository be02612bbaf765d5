// Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos), not served: own code written from the app's callers.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hands the request to the system: the camera (MediaStore.ACTION_IMAGE_CAPTURE, writing into a
 * new file under the cache dir "easyPhotos" folder) or the picker (ACTION_GET_CONTENT, image/*;
 * a picked content Uri is copied into that folder). The photo's path goes back to the caller
 * under the {@link EasyPhotos} result keys; a cancel goes back as RESULT_CANCELED.
 */
public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_CAMERA = "keyOfEasyPhotosCamera";
    public static final String EXTRA_FILE_PROVIDER_AUTHORITY = "keyOfEasyPhotosFileProviderAuthority";

    private static final int REQUEST_SYSTEM = 11;
    private static final String STATE_CAMERA_FILE = "cameraFile";

    private String cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                startCamera();
            } else {
                // This stub sends album requests to the system picker, which returns one image,
                // whereas the EasyPhotos activity shows its own album grid for choosing photos.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, REQUEST_SYSTEM);
            }
        } catch (ActivityNotFoundException | IOException | IllegalArgumentException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_FILE, cameraFile);
    }

    private File photoDir() throws IOException {
        File dir = new File(getCacheDir(), "easyPhotos");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    private void startCamera() throws IOException {
        File file = new File(photoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraFile = file.getAbsolutePath();
        String authority = getIntent().getStringExtra(EXTRA_FILE_PROVIDER_AUTHORITY);
        Uri output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(authority)) {
            output = FileProvider.getUriForFile(this, authority, file);
        } else {
            output = Uri.fromFile(file);
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_SYSTEM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            try {
                path = getIntent().getBooleanExtra(EXTRA_CAMERA, false) ? takenPhoto() : pickedPhoto(data);
            } catch (IOException e) {
                path = null;
            }
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(new File(path).getName(), path));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
            result.putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
            // This is always false in this stub, whereas EasyPhotos sets it from the user's
            // "original" choice in its album screen.
            result.putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String takenPhoto() {
        if (cameraFile == null) {
            return null;
        }
        File file = new File(cameraFile);
        return file.isFile() && file.length() > 0 ? cameraFile : null;
    }

    private String pickedPhoto(Intent data) throws IOException {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(photoDir(), "PICK_" + System.currentTimeMillis() + "_" + displayName(uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getAbsolutePath();
    }

    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        return TextUtils.isEmpty(name) ? "image.jpg" : name.replace('/', '_');
    }
}
