/*
 * Receives JPush callbacks and, when a notification arrives or is opened, parses its extras JSON
 * into PushExtras and posts a local system notification whose tap opens a screen chosen by the
 * extras' type. handleNotification picks the target: a stored non-empty token leads to a detail
 * screen keyed by modelId, otherwise to LoginActivity. showNotification builds the notification
 * through a high-importance channel on Android 8.0 and later, or through NotificationCompat on
 * older versions, reusing JPush's notification id. Several callbacks store their Context in a
 * shared field; the rest defer to the superclass and at most log.
 */
package com.lansabex.zdoaandroid.receive;

import com.lansabex.zdoaandroid.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lansabex.zdoaandroid.ui.clockin.ClockinActivity;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.ui.message.MsgNoticeDetailActivity;
import com.lansabex.zdoaandroid.ui.mylog.LogDetailActivity;
import com.lansabex.zdoaandroid.ui.perf.PerfDetailActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryQueryActivity;
import com.google.gson.Gson;

import app.common.Logger;
import app.common.SharedPrefsUtils;

import app.model.PushExtras;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Overwritten with the Context of each arrival, open, register, connect and mobile-number
     * callback.
     */
    Context context;

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        // Custom messages are only serialized to JSON and logged; no notification is shown for
        // them.
        Logger.logInfo("eeeee", new Gson().toJson(customMessage));

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        this.context = context;
        Logger.logInfo("eeeee", "11111");
        // Posts the local notification under message.notificationId; the open callback below takes
        // the same path, so opening re-posts with the same id, which replaces the earlier
        // notification rather than adding a second one.
        handleNotification(context, message);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        this.context = context;
        handleNotification(context, message);

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);

    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        this.context = context;


    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        this.context = context;
        Logger.logInfo("eeeee", "222222");


    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Logger.logInfo("eeeee", "444444");

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);


    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);


    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        this.context = context;
        Logger.logInfo("eeeee", "33333");

    }

    /**
     * 发送通知
     */
    private void showNotification(Context context, String content, String title, int i, Intent notificationIntent){
        // Notification channels exist only from API 26 (O); below that the channel-less
        // NotificationCompat path is taken. The id i passed to notify decides replacement: posting
        // again with the same id updates the existing notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "2";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "通知",
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not reset an importance the user has
            // changed, so repeating this for every notification registers the channel only once.
            manager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            // The PendingIntent request code is the current time cast to int, which keeps the low
            // 32 bits of the millisecond clock, so notifications posted at different moments get
            // separate PendingIntents and FLAG_UPDATE_CURRENT does not overwrite another
            // notification's target extras.
            builder.setContentText(content)
                    .setContentTitle(title)
                    .setChannelId(CHANNEL_ID)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setLargeIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
                    .setSmallIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
                    .setChronometerCountDown(true)//是否是倒计时
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());

            Notification notification = builder.build();
            manager.notify(i, notification);
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Same time-derived request code as the O branch, keeping each notification's intent
            // separate.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // This builder needs a Bitmap for the large icon, decoded from the launcher mipmap;
            // the O branch passes an Icon instead.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true);

            notificationManager.notify(i, builder.build());
        }
    }

    private boolean isLoggedIn(Context context){
        // Logged in means the "token" preference is a non-empty string; a missing key falls back
        // to "" and so counts as logged out.
        return !TextUtils.isEmpty((String) SharedPrefsUtils.getPref(context, "token", ""));
    }

    /**
     * 处理通知事件
     */
    private void handleNotification(Context context ,NotificationMessage message){

        // Gson returns null for null or empty extras, so pushExtras may be null; only the
        // logged-in branch reads it, and it returns early in that case.
        PushExtras pushExtras = new Gson().fromJson(message.notificationExtras, PushExtras.class);
        if(isLoggedIn(context)){//如用户已经登陆 ， 可以直接打开具体的页面
            // A missing type ends here without any notification, as does any type other than 1 to
            // 5 and 999 below.
            if (pushExtras == null || pushExtras.getType() == null) return;
            String type = pushExtras.getType();
            String modelId = pushExtras.getModelId();

            Intent it ;
            // type 1 - 公告 ；
            // type 2 - 审批 ；
            // type 3 - 日志 ；
            // type 4 - 绩效 ；
            // type 5 - 工资
            if(type.equals("1")){
                // Type 1 opens the notice detail with modelId as its string id and sends both the
                // approval-list and index refresh broadcasts; types 2 to 5 send only the
                // approval-list one.
                it = new Intent();
                it.setClass(context, MsgNoticeDetailActivity.class);
                it.putExtra("extra_notice_id", modelId);
                it.putExtra("extra_log_msg", false);
                // CLEAR_TOP brings forward an instance of the screen already in the task by
                // finishing the screens above it.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId, it);
                context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
                context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.index"));
            }else if(type.equals("2")){
                it = new Intent();
                it.setClass(context, CommossionDetailActivity.class);
                it.putExtra("extra_record_id", modelId);
                // approve_type must be a numeric string; Integer.parseInt throws
                // NumberFormatException for null or non-digits, which leaves this callback before
                // any notification is posted.
                it.putExtra("extra_type", Integer.parseInt(pushExtras.getApprove_type()));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra("extra_log_msg", false);
                showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId, it);
                context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
            }else if(type.equals("3")){
                it = new Intent();
                it.setClass(context, LogDetailActivity.class);
                it.putExtra("extra_log_id", modelId);
                it.putExtra("extra_log_msg", false);
                it.putExtra("extra_log_type", 2);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId, it);
                context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
            }else if(type.equals("4")){
                it = new Intent();
                it.setClass(context, PerfDetailActivity.class);
                // Here modelId itself is parsed as an int, e.g. "42" becomes 42; a null or
                // non-numeric id throws before the notification is posted.
                it.putExtra("extra_rid", Integer.parseInt(modelId));
                it.putExtra("extra_log_msg", false);
                it.putExtra("extra_perf_name", pushExtras.getTitleString());
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId, it);
                context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
            }else if(type.equals("5")){
                it = new Intent();
                it.setClass(context, SalaryQueryActivity.class);
                // The "push" source marker and the salary id travel as strings.
                it.putExtra("extra_salary_from", "push");
                it.putExtra("extra_sid", modelId);
                it.putExtra("extra_log_msg", false);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId, it);
                context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
            }else if(type.equals("999")){
                // The clock-in screen gets no extras or flags, unlike the detail screens.
                it = new Intent(context, ClockinActivity.class);
                showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId, it);
            }
        }else{
            // Without a token, every push, whatever its extras, leads to the login screen, and no
            // refresh broadcast is sent.
            Intent it = new Intent();
            it.setClass(context, LoginActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showNotification(context, message.notificationContent, message.notificationTitle, message.notificationId,  it);
        }

    }

}
