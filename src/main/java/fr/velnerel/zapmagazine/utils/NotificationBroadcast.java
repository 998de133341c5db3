package fr.velnerel.zapmagazine.utils;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm set by PushHelper.scheduleNotificationForEvent and posts the notification it
 * carries under its id.
 */
public class NotificationBroadcast extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        PushHelper.initNotificationManager(context).notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }
}
