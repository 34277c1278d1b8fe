/*
 * Checks the update prompt driven by the config center on the about screen. Each check stores a
 * version entry, clears recorded dialogs, runs Update.checkUpdate and returns the latest dialog or
 * null. A code above the installed 43100 gives a cancelable dialog with the version info followed
 * by the description. A min of 43101 gives a non-cancelable must-update dialog. A code equal to
 * 43100 shows nothing.
 */
package com.telnenor.moon.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.ConfigCenter;
import com.telnenor.moon.configcenter.ConfigCenterTest;
import com.telnenor.moon.ui.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the configured version (installed: 43100), forced by "min". */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Sets the app key before boot and clears it after each test, so the property does not
        // carry over to other tests in the same JVM.
        System.setProperty("mtop.appkey", "moon-test-key");
        Host.boot(null);
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("mtop.appkey");
    }

    private AlertDialog check(String version) throws Exception {
        ConfigCenterTest.startWithStored(ConfigCenter.ANDROID_CONFIG_GROUP, "version", version);
        // Resetting the dialogs keeps an earlier check's dialog from being returned when this
        // check shows none.
        ShadowDialog.reset();
        new Update(activity).checkUpdate();
        Host.idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionAsksAndARequiredOneCannotBeDismissed() throws Exception {
        AlertDialog asked = check("{\"code\":43101,\"version\":\"4.4.0\",\"desc\":\"faster\",\"url\":\"https://market.example/moon.apk\"}");
        assertEquals(activity.getString(R.string.new_version_info, "4.4.0") + "faster", shadowOf(asked).getMessage().toString());
        assertTrue(shadowOf(asked).isCancelable());

        AlertDialog forced = check("{\"code\":43101,\"min\":43101,\"url\":\"https://market.example/moon.apk\"}");
        assertEquals(activity.getString(R.string.check_must_update), shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());

        assertNull(check("{\"code\":43100,\"url\":\"https://market.example/moon.apk\"}"));
    }
}
