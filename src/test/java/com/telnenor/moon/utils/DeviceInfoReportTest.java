/*
 * Counts gateway calls to the activation and retention APIs by splitting the gateway log, and
 * reads the stored submit flag from shared preferences. The main test sets an IMEI and boots with
 * a gateway folder and a config folder. Activation must be sent once, not again on a second start,
 * and not after the flag is cleared and the host is rebooted without the config. The newer home
 * screen then sends one retention report. Without an IMEI nothing is sent and the tracker log gets
 * the failure text.
 */
package com.telnenor.moon.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telnenor.moon.Host;
import com.telnenor.moon.tms.HomeTMSActivity;
import com.telnenor.moon.ui.LoadingActivity;
import com.ut.mini.UTAnalytics;

import telnenor.com.unwbase.tools.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device-information reports, activation from the start screen once per install, retention from the newer home. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReportTest {
    private static final String ACTIVE = "mtop.telnenor.union.device.info.active.submit";
    private static final String COMMON = "mtop.telnenor.union.device.info.service.submit";
    private static final String IMEI = "861234567890123";

    private static String folder(String path) {
        return DeviceInfoReportTest.class.getResource(path).getPath();
    }

    /**
     * With limit -1 the split keeps trailing empty pieces, so n matches of "api=NAME," give n + 1
     * pieces: one call gives 2, minus 1 is 1. The trailing comma stops the name from matching a
     * longer api name.
     */
    private static int sent(String api) {
        return Host.log("mtopsdk.Gateway").split("api=" + api + ",", -1).length - 1;
    }

    private static boolean flagStored() {
        return new ISSharedPreferences("submit_device_info").getBoolean("is_submit_device_info", false);
    }

    /** Starts the launcher screen and waits for the report thread and the gateway. */
    private static void start() throws InterruptedException {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The countdown is queued on the single background thread, so it runs only after tasks
        // queued there earlier. The await result is ignored, so after five seconds the method
        // falls through to the idle anyway.
        CountDownLatch reports = new CountDownLatch(1);
        ThreadUtils.runInBackBySingleThread(reports::countDown);
        reports.await(5, TimeUnit.SECONDS);
        Host.idle(300);
    }

    private static void hostImei(String imei) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei(imei);
    }

    @Test
    public void activationIsSentOnceWhileSwitchedOnAndTheNewerHomeSendsRetention() throws InterruptedException {
        hostImei(IMEI);
        // The second folder is the config one, and with it the activation report is expected to be
        // sent.
        Host.boot(folder("/gateway/device-info"), folder("/config/report-device-info"));
        start();
        Host.idleUntil(DeviceInfoReportTest::flagStored);
        assertTrue(flagStored());
        assertEquals(1, sent(ACTIVE));
        assertTrue(Host.log("mtopsdk.Gateway").contains(IMEI));

        // A second start with the flag stored adds no activation call.
        start();
        assertEquals(1, sent(ACTIVE));

        // After the flag is cleared and the host is rebooted without the config folder, activation
        // stays at one call.
        new ISSharedPreferences("submit_device_info").putBoolean("is_submit_device_info", false).commit();
        Host.boot(folder("/gateway/device-info"), null);
        start();
        assertEquals(1, sent(ACTIVE));

        // The newer home screen sends the common API once, with USER_RETENTION in the logged
        // request.
        Robolectric.buildActivity(HomeTMSActivity.class).setup();
        Host.idleUntil(() -> sent(COMMON) == 1);
        assertEquals(1, sent(COMMON));
        assertTrue(Host.log("mtopsdk.Gateway").contains("USER_RETENTION"));
    }

    @Test
    public void withoutAnImeiNothingIsSentAndTheFailureIsTracked() throws InterruptedException {
        // Tracker debug is turned on before boot, and the failure text is then expected in the
        // UTTracker log.
        UTAnalytics.getInstance().turnOnDebug();
        Host.boot(folder("/gateway/device-info"), folder("/config/report-device-info"));
        start();
        assertEquals(0, sent(ACTIVE));
        assertFalse(flagStored());
        assertTrue(Host.log("UTTracker").contains("无法获取设备 IMEI 和 OAID"));
    }
}
