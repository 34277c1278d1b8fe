package com.telnenor.moon.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import com.telnenor.moon.R;
import com.telnenor.moon.ui.MainTabActivity;

public class MessageNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int msgNum = intent.getIntExtra("msgNum",0);
            String hintMsg = String.format(context.getString(R.string.message_hint),msgNum);

            long when = System.currentTimeMillis();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // The main screen, on its message tab.
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("moon://main?index=msg"), context, MainTabActivity.class);
            // Request code 0 with no flags lets the system hand back an existing matching pending
            // intent instead of making a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            builder.setSmallIcon(R.drawable.ic_logo)
                   .setWhen(when)
                   .setAutoCancel(true)
                   .setContentTitle(context.getString(R.string.notify_title))
                   .setContentText(context.getString(R.string.notify_content))
                   .setTicker(hintMsg)
                   .setContentIntent(contentIntent);
            Notification notification = builder.build();

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id makes each new broadcast replace the earlier notification rather than add
            // another one.
            notificationManager.notify(2, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
