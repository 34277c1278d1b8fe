package com.telnenor.moon.utils;

import com.telnenor.moon.Host;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tracking events that H5 pages send as moon://usertrack URLs. */
@RunWith(RobolectricTestRunner.class)
public class UTUtilTest {
    @Test
    public void pageEventsAreTrackedAndMalformedOnesRefused() {
        Host.boot(null);
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        // After Page_H5 appears, event 2001 for that page is expected to leave the tracker with no
        // current page name.
        tracker.pageAppear("Page_H5");
        assertTrue(UTUtil.handleUTEventFromUrl("moon://usertrack?eid=2001&a1=Page_H5"));
        assertNull(tracker.getCurrentPageName());

        assertTrue(UTUtil.handleUTEventFromUrl("moon://usertrack?eid=2101&a1=ShareBtn&a2=x&a3=y"));
        // The monitor report is accepted with or without errorMsg; the errorMsg value here is
        // percent-encoded twice.
        assertTrue(UTUtil.handleUTEventFromUrl("moon://usertrack?type=appmonitor&a1=h5&interface=load&status=fail&errorMsg=bad%2520net"));
        assertTrue(UTUtil.handleUTEventFromUrl("moon://usertrack?type=appmonitor&a1=h5&interface=load&status=fail"));
        assertFalse(UTUtil.handleUTEventFromUrl("moon://usertrack?eid=click&a1=ShareBtn"));
        assertFalse(UTUtil.handleUTEventFromUrl("https://market.example/page?eid=2101"));
        assertEquals(null, tracker.getCurrentPageName());
    }
}
