/*
 * Schedules, on each broadcast received, a repeating wakeup alarm that sends the custom alarm
 * action to AlarmReceiver five seconds from now and then every six hours (21,600,000 ms).
 */
package com.telnenor.moon.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

	AlarmManager am;

	@Override
	public void onReceive(Context context, Intent intent) {

		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mIntent = new Intent(context, AlarmReceiver.class);
		mIntent.setAction("com.telnenor.action.MY_ALARM");
		// FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent, so a repeat broadcast
		// replaces the schedule instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, mIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		Calendar c = Calendar.getInstance();
		c.add(Calendar.SECOND, 5);

		am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
				6 * 60 * 60 * 1000, pi);
	}
}
