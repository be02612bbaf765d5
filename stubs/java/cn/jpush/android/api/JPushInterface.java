// Stand-in for the JPush Android client SDK (cn.jpush.android), not served: own code written from the
// app's callers. Plain push service, no server:
//  - The service registers by itself when the app's process starts: JPushStartProvider, declared in the
//    manifest, posts register(Context) to the main thread; the app's code makes no start-up call.
//    register creates a registration id on the first run and keeps it in SharedPreferences
//    ("cn.jpush.android.stub", key "registration_id"), so the id is stable for the install. It then
//    tells the app's receiver (onRegister on first run, onConnected(true) on every start).
//  - getRegistrationID(Context) is "" until registration has completed in this process (as the real SDK
//    returns "" before it has registered); LoginActivity then falls back to "000000".
//  - deliverNotification(Context, NotificationMessage) is the entry point for a push that reaches the
//    device: it broadcasts ACTION_RECEIVE_MESSAGE to the app's own package, so the receiver declared in
//    the manifest (a JPushMessageReceiver with that action in its intent-filter) gets getNotification
//    and then onNotifyMessageArrived, on the main thread. The SDK's own default notification is not
//    drawn (getNotification returning null posts nothing); the app posts its own.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

public class JPushInterface {

    /** The action of the broadcast that carries events to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extra: which event the broadcast carries (one of the EVENT_* values). */
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    /** Extra: the event's data (NotificationMessage, registration id String or connected boolean). */
    public static final String EXTRA_DATA = "cn.jpush.android.DATA";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_CONNECTED = "connected";

    private static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.android.stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /** The Application that registered (a new Application means a new process: not yet registered). */
    private static WeakReference<Context> registeredApp = new WeakReference<Context>(null);

    /** Registers this install; run once per process, from JPushStartProvider. */
    static void register(Context context) {
        Context app = appContext(context);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, "");
        boolean firstRegistration = id == null || id.length() == 0;
        if (firstRegistration) {
            id = newRegistrationId();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        synchronized (JPushInterface.class) {
            registeredApp = new WeakReference<Context>(app);
        }
        Log.d(TAG, "registered, registration id " + id);
        if (firstRegistration) {
            app.sendBroadcast(event(app, EVENT_REGISTER).putExtra(EXTRA_DATA, id));
        }
        app.sendBroadcast(event(app, EVENT_CONNECTED).putExtra(EXTRA_DATA, true));
    }

    /** The registration id of this install, or "" while this process has not registered yet. */
    public static String getRegistrationID(Context context) {
        if (!isRegistered(context)) {
            return "";
        }
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_REGISTRATION_ID, "");
    }

    /** Connected once this process has registered (there is no server to lose). */
    public static boolean getConnectionState(Context context) {
        return isRegistered(context);
    }

    /** A push notification reaches the device: hands it to the app's manifest receiver. */
    public static void deliverNotification(Context context, NotificationMessage message) {
        Context app = appContext(context);
        Log.d(TAG, "notification " + message.notificationId + " arrived");
        app.sendBroadcast(event(app, EVENT_NOTIFICATION_ARRIVED).putExtra(EXTRA_DATA, message));
    }

    private static Intent event(Context app, String name) {
        return new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(EXTRA_EVENT, name);
    }

    private static boolean isRegistered(Context context) {
        synchronized (JPushInterface.class) {
            return registeredApp.get() != null && registeredApp.get() == appContext(context);
        }
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static String newRegistrationId() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 19; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }
}
