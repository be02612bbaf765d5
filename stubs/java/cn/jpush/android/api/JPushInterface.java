// Stand-in for the JPush Android client SDK (cn.jpush.android), not served: own code written from the
// app's callers. Plain push service, no server:
//  - init(Context) registers this install: it creates a registration id on the first run and keeps it
//    in SharedPreferences ("cn.jpush.android.stub", key "registration_id"), so the id is stable for the
//    install. It then tells the app's receiver (onRegister on first run, onConnected(true) every init).
//  - getRegistrationID(Context) is "" until init has run for this Application (as the real SDK returns
//    "" before it has registered); LoginActivity then falls back to "000000".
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

    private static boolean debugMode;
    /** The Application that init ran for (a new Application means a new process: not yet inited). */
    private static WeakReference<Context> initializedApp = new WeakReference<Context>(null);

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Context app = appContext(context);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, "");
        boolean firstRegistration = id == null || id.length() == 0;
        if (firstRegistration) {
            id = newRegistrationId();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        synchronized (JPushInterface.class) {
            initializedApp = new WeakReference<Context>(app);
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + id);
        }
        if (firstRegistration) {
            app.sendBroadcast(event(app, EVENT_REGISTER).putExtra(EXTRA_DATA, id));
        }
        app.sendBroadcast(event(app, EVENT_CONNECTED).putExtra(EXTRA_DATA, true));
    }

    /** The registration id of this install, or "" while init has not run in this process. */
    public static String getRegistrationID(Context context) {
        if (!isInitialized(context)) {
            return "";
        }
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_REGISTRATION_ID, "");
    }

    /** Connected once init has run in this process (there is no server to lose). */
    public static boolean getConnectionState(Context context) {
        return isInitialized(context);
    }

    /** A push notification reaches the device: hands it to the app's manifest receiver. */
    public static void deliverNotification(Context context, NotificationMessage message) {
        Context app = appContext(context);
        if (debugMode) {
            Log.d(TAG, "notification " + message.notificationId + " arrived");
        }
        app.sendBroadcast(event(app, EVENT_NOTIFICATION_ARRIVED).putExtra(EXTRA_DATA, message));
    }

    private static Intent event(Context app, String name) {
        return new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(EXTRA_EVENT, name);
    }

    private static boolean isInitialized(Context context) {
        synchronized (JPushInterface.class) {
            return initializedApp.get() != null && initializedApp.get() == appContext(context);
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
