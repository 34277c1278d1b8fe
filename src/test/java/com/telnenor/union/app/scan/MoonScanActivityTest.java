package com.telnenor.union.app.scan;

import android.content.Intent;

import com.telnenor.moon.Host;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The scan page opens a scanned link through the router when the whitelist trusts it. */
@RunWith(RobolectricTestRunner.class)
public class MoonScanActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the scan page as the search bar does; its camera sees the code after the given time. */
    private static void scan(String code, long cameraMillis) throws InterruptedException {
        MoonComponentManager.getInstance().getPageRouter().gotoPage(AppPageInfo.PAGE_SCAN);
        Intent page = nextStarted();
        assertEquals(MoonScanActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<MoonScanActivity> c = Robolectric.buildActivity(MoonScanActivity.class,
                page.putExtra(ToolsCaptureActivity.EXTRA_SCAN_RESULT, code)).create().start();
        Thread.sleep(cameraMillis);
        c.resume();
        Host.idle(100);
    }

    @Test
    public void aTrustedLinkOpensAndOthersAreRefusedWithTheBlockedText() throws InterruptedException {
        Host.boot(null);
        scan("https://s.taobao.com/search?q=moon", 0);
        assertEquals("https://s.taobao.com/search?q=moon", nextStarted().getData().toString());
        // the blocked text shows at most every two seconds, counted from the page's start
        scan("https://evil.example/pay", 2100);
        assertNull(nextStarted());
        assertEquals("暂不支持打开该链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedPatchCodeIsNotTaken() throws InterruptedException {
        Host.boot(null);
        scan("{\"dynamicdeploy\":{\"url\":\"https://patch.example/p\"}}", 2100);
        assertEquals("暂不支持打开该链接", ShadowToast.getTextOfLatestToast());
    }
}
