/*
 * Checks the sign-in hijack warning. setUp boots the host and brings a LoginChooserActivity to the
 * resumed state. Each test pauses that screen, lets time pass with Host.idle, and then counts the
 * notifications in the shadow NotificationManager. A plain pause leads to the warning after more
 * than 1000 ms and by 1600 ms; a pause caused by the app's own activity, or one that follows the
 * recent-apps key, leads to none.
 */
package com.telnenor.moon.hijack;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.AboutActivity;
import com.telnenor.union.app.aalogin.view.LoginChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving a sign-in screen for another app warns the user; the app's own moves do not. */
@RunWith(RobolectricTestRunner.class)
public class HijackTest {
    private Application app;
    /**
     * Kept as a controller so each test can pause and resume the sign-in screen.
     */
    private ActivityController<LoginChooserActivity> signIn;

    @Before
    public void setUp() {
        app = Host.boot(null);
        signIn = Robolectric.buildActivity(LoginChooserActivity.class).setup();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void signInScreenCoveredByAnotherAppPostsTheWarning() {
        signIn.pause();
        // At 1000 ms nothing is posted yet; 600 ms later there is exactly one notification, and
        // its title is the warning title.
        Host.idle(1000);
        assertTrue(notifications().isEmpty());
        Host.idle(600);
        assertEquals(1, notifications().size());
        assertEquals(app.getString(R.string.hijack_notice_title),
                notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void ownScreenOrRecentAppsKeyPostsNothing() {
        signIn.pause();
        // The app's own activity now covers the sign-in screen, which must not count as leaving
        // it.
        Robolectric.buildActivity(AboutActivity.class).setup();
        Host.idle(1600);
        signIn.resume();
        // This broadcast with reason recentapps is what the system sends for the recent-apps key;
        // Host.idle(0) lets it be handled before the next pause.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        Host.idle(0);
        signIn.pause();
        Host.idle(1600);
        assertTrue(notifications().isEmpty());
    }
}
