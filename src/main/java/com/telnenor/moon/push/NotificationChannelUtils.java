/*
 * Posts a high-priority warning that a sign-in screen was covered by another app. On Android 8.0
 * and later the security channel is created first, because a notification posted to a channel that
 * does not exist there is not shown. Creating a channel that already exists does not reset the
 * user's settings for it.
 */
package com.telnenor.moon.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnenor.moon.R;

/**
 * The app's notification channels and the notices posted on them.
 */
public class NotificationChannelUtils {
    private static final String CHANNEL_SECURITY = "moon_security";
    /**
     * A fixed id, so a repeated warning replaces the one still shown instead of adding a second.
     */
    private static final int NOTIFY_ID_HIJACK = 0x4A4B;

    /**
     * Warns the user that a sign-in screen of the app was covered by another app.
     */
    public static void noticeUserHasHijack(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_SECURITY,
                    context.getString(R.string.hijack_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_SECURITY)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.hijack_notice_title))
                .setContentText(context.getString(R.string.hijack_notice_text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID_HIJACK, builder.build());
    }
}
