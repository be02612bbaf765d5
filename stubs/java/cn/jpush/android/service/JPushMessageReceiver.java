// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), not served: own code written from
// the app's callers. The app's receiver extends it and is declared in the manifest with the action
// cn.jpush.android.intent.RECEIVE_MESSAGE; onReceive turns the broadcasts sent by JPushInterface
// (registration at start, deliverNotification) into the callbacks below. Every callback does nothing by default.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(JPushInterface.EXTRA_EVENT);
        if (JPushInterface.EVENT_NOTIFICATION_ARRIVED.equals(event)) {
            NotificationMessage message =
                    (NotificationMessage) intent.getSerializableExtra(JPushInterface.EXTRA_DATA);
            if (message == null) {
                return;
            }
            Notification notification = getNotification(context, message);
            if (notification != null) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(message.notificationId, notification);
            }
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.EVENT_REGISTER.equals(event)) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_DATA));
        } else if (JPushInterface.EVENT_CONNECTED.equals(event)) {
            onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_DATA, false));
        }
    }

    /** The notification to show for an arrived message; null shows none. */
    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
