/*
 * Stand-in for the RongCloud push SDK's receiver. Nothing in the stand-ins pushes; a broadcast
 * (e.g. from a test) with ACTION_MESSAGE_ARRIVED and the EXTRA_* extras reaches
 * onNotificationMessageArrived, and when that returns false a system notification is shown whose
 * click broadcasts ACTION_MESSAGE_CLICKED back to the same receiver (onNotificationMessageClicked).
 */
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.push.RongPushClient;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    /** A RongPushClient.ConversationType name; PRIVATE when absent. */
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    /** The notification's text. */
    public static final String EXTRA_PUSH_CONTENT = "pushContent";

    private static final String CHANNEL_ID = "rong_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_CONVERSATION_TYPE);
        // Any conversation type other than SYSTEM, including an absent or unknown one, becomes
        // PRIVATE, and only the type and target id reach the handlers; the SDK's push conversation
        // types include others such as GROUP, and its PushNotificationMessage also carries the
        // push text.
        PushNotificationMessage message = new PushNotificationMessage(
                RongPushClient.ConversationType.SYSTEM.name().equals(type)
                        ? RongPushClient.ConversationType.SYSTEM : RongPushClient.ConversationType.PRIVATE,
                intent.getStringExtra(EXTRA_TARGET_ID));
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                showNotification(context, intent);
            }
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            // The handler's return value is ignored here, so a false return opens nothing. In the
            // SDK, returning false lets the SDK handle the click itself.
            onNotificationMessageClicked(context, message);
        }
    }

    /** Return true to keep the notification from showing. */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    private void showNotification(Context context, Intent arrived) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent click = new Intent(ACTION_MESSAGE_CLICKED).setClass(context, getClass());
        click.putExtras(arrived);
        int id = (int) (System.currentTimeMillis() / 1000);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(arrived.getStringExtra(EXTRA_PUSH_CONTENT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}
