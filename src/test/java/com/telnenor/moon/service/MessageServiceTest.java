/*
 * Covers the background message check. The boot broadcast schedules a repeating alarm, and the
 * alarm starts MessageService. The service fetches from the messages gateway, stores the result
 * for user 2088, records a new-message count and posts a notification. Replaying the
 * notification's saved content intent builds the main screen, which must open on the third tab.
 * The second test flips the notice and message switches to show which kinds are fetched,
 * cancelling notifications between runs so that runCheck's wait starts from zero.
 */
package com.telnenor.moon.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.ui.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boot alarm starts the background check, which stores new messages and posts a notification that opens them. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
    private Application app;
    private SettingManager settings;

    @Before
    public void setUp() {
        app = Host.boot(getClass().getResource("/gateway/messages").getPath());
        settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the service as Android does, destroying it once it stops itself, and waits for its answer to arrive. */
    private void runCheck(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1);
        Host.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The answer can arrive after the service has stopped, so this polls up to 20 × 100 ms for
        // the first notification. When no notification comes, it waits the full two seconds.
        for (int i = 0; i < 20 && notifications().size() == 0; i++) {
            Host.idle(100);
        }
    }

    /**
     * Lists the server ids of the messages stored for user 2088, in the order the DAO returns
     * them.
     */
    private List<Long> storedIds() {
        List<Long> ids = new ArrayList<>();
        for (P_Message m : DAOManager.getInstace().getMessageDao(app).findMessages(2088)) {
            ids.add(m.getServer_id());
        }
        return ids;
    }

    @Test
    public void bootAlarmStartsTheCheckWhoseNotificationOpensTheMessageTab() throws Exception {
        app.sendBroadcast(new Intent("com.telnenor.action.BOOT_RECEIVER"));
        Host.idle(100);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // 6 × 60 × 60 × 1000 = 21,600,000 ms, a repeat every six hours.
        assertEquals(6 * 60 * 60 * 1000, alarm.interval);
        // Sends the alarm's PendingIntent directly, as the system would when the alarm fires.
        alarm.operation.send();
        Host.idle(100);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());

        runCheck(started);
        Notification n = notifications().getAllNotifications().get(0);
        assertEquals(String.format(app.getString(R.string.message_hint), 2), n.tickerText.toString());
        assertEquals(2, settings.getNewMsgNum());
        assertEquals(List.of(40L, 12L), storedIds());
        // a tap starts the main screen anew
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void theSwitchesChooseWhatIsFetched() {
        settings.setRecieveNotice(false);
        runCheck(new Intent());
        // With notices off, only the item with id 41 is stored.
        assertEquals(List.of(41L), storedIds());

        settings.setRecieveNotice(true);
        settings.setRecieveMessage(false);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        runCheck(new Intent());
        // Turning notices on and messages off adds item 13 while 41 remains from the first run.
        // This run sets the new-message count to 2.
        assertEquals(List.of(13L, 41L), storedIds());
        assertEquals(2, settings.getNewMsgNum());

        settings.setRecieveNotice(false);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        runCheck(new Intent());
        // With both switches off, no notification is posted and the new-message count keeps its
        // earlier value of 2.
        assertEquals(0, notifications().size());
        assertEquals(2, settings.getNewMsgNum());
    }
}
