/*
 * Each test boots with no gateway answers, sets its starting state through the SettingManager
 * bean, and then runs the splash screen. splash() returns the splash screen's version label and
 * lets 600 ms pass. started() then reads which screen the splash routed to, and the test checks
 * any toast.
 */
package com.telnenor.moon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.GuideActivity;
import com.telnenor.moon.ui.LoadingActivity;
import com.telnenor.moon.ui.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The application's start steps and the splash screen's routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Both are set afresh for each test in setUp, because HostApplication rebuilds the singletons
     * on every boot.
     */
    private Context app;
    private SettingManager settings;

    @Before
    public void setUp() {
        app = Host.boot(null);
        settings = BeanContext.get(SettingManager.class);
    }

    private String splash() {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        String label = ((TextView) splash.findViewById(R.id.versionNumber)).getText().toString();
        // The splash screen must not route during its own setup; routing happens only after the
        // delay.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // 600 ms covers the splash delay and lets the routing decision post its start.
        Host.idle(600);
        return label;
    }

    /**
     * Takes the next started intent off the queue, so a second call sees the one after it. The
     * call fails when nothing was started.
     */
    private String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void applicationRegistersItsBeansAndComponentAndReportsCrashes() throws InterruptedException {
        assertNotNull(BeanContext.get(LoginService.class));
        assertNotNull(BeanContext.get(JumpCenter.class));
        assertNotNull(MoonApplication.getAppComponent());
        assertEquals(app, MoonApplication.context);
        // An uncaught exception on a separate thread goes to the app's crash handler. The test
        // expects exactly one log entry under the crash reporter's tag.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash");
        }, "crashing");
        crash.start();
        crash.join();
        assertEquals(1, ShadowLog.getLogsForTag("MotuCrashReporter").size());
    }

    @Test
    public void firstRunShowsVersionThenGuide() {
        // No setFirst(false) has been made here, so this is a first run: the splash shows the
        // version and then routes to the guide.
        assertEquals("V4.3.1", splash());
        assertEquals(GuideActivity.class.getName(), started());
    }

    @Test
    public void withoutNetworkGoesToMainWithToast() {
        // Marks the app as already run once, so the splash skips the guide.
        settings.setFirst(false);
        // A null active network is how the splash sees that the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash();
        assertEquals(MainTabActivity.class.getName(), started());
        assertEquals(app.getString(R.string.login_no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedTokenSignsInAgainBeforeMain() {
        settings.setFirst(false);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setToken("token-1");
        // Boots again after the stored user and token are written, so that the token exchange is
        // answered from /gateway/autologin, which gives sid-1.
        Host.boot(getClass().getResource("/gateway/autologin").getPath());
        splash();
        // An extra 500 ms for the sign-in answer to arrive before main is started.
        Host.idle(500);
        assertEquals(MainTabActivity.class.getName(), started());
        assertEquals("sid-1", settings.getSid());
    }

    @Test
    public void failedTokenSignInAsksToSignInAgain() {
        settings.setFirst(false);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setToken("token-1");
        // No gateway folder is set, so the token sign-in fails. The app still goes to main, but
        // with the sign-in-again toast.
        splash();
        Host.idle(500);
        assertEquals(MainTabActivity.class.getName(), started());
        assertEquals(app.getString(R.string.re_login_for_token), ShadowToast.getTextOfLatestToast());
    }
}
