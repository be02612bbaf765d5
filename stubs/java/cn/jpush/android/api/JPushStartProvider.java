// Stand-in for the start-up part of the JPush Android client SDK (cn.jpush.android), not served: own code
// written from the app's callers. The push service registers by itself when the app's process starts,
// without any call in the app's code: this provider is declared in the app's manifest, so the system
// creates it as the process starts (before the Application's onCreate) and it starts the registration
// (JPushInterface.register), whose id arrives later on the main thread. It serves no data.
package cn.jpush.android.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class JPushStartProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        final android.content.Context context = getContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JPushInterface.register(context);
            }
        });
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
