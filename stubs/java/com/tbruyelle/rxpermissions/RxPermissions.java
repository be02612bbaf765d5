// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions, RxJava 1 API), not served: own code written from the app's callers.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions. {@link #request} emits one value, true only when every permission
 * is granted, then completes. Permissions already granted answer at once; otherwise the system
 * dialog is shown from {@link ShadowActivity} and the answer comes when the user has chosen.
 */
public class RxPermissions {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_ID = "request_id";

    /** Requests waiting for the user's answer, by request id. */
    private static final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    private static int nextRequestId;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The grant state is read through the given context's application, so a fresh object per
     * call is as good as a shared one.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before runtime permissions, one not granted at install never will be.
                    return Observable.just(false);
                }
                return ask(permissions);
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private Observable<Boolean> ask(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        int id;
        synchronized (pending) {
            id = nextRequestId++;
            pending.put(id, subject);
        }
        Intent intent = new Intent(context, ShadowActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return subject;
    }

    /**
     * Called by {@link ShadowActivity} with the user's answer.
     */
    static void onRequestPermissionsResult(int requestId, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject;
        synchronized (pending) {
            subject = pending.remove(requestId);
        }
        if (subject == null) {
            return;
        }
        boolean granted = permissions.length > 0 && grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
