/*
 * Feeds codes to the scan screen and checks which intent it starts, if any: an app link is passed
 * on with its data unchanged, while the https link starts nothing.
 */
package com.telnenor.moon.ui;

import android.content.Intent;

import com.telnenor.moon.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older scan screen routes app links and drops links WindVane does not trust. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Opens the scan screen with the code as its scan_result extra, idles 100 ms and returns the
     * next started intent, or null if none was started.
     */
    private static Intent scan(String code) {
        Robolectric.buildActivity(ScanActivity.class, new Intent().putExtra("scan_result", code)).setup();
        Host.idle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appLinksAreRoutedAndUntrustedLinksRefused() {
        Host.boot(null);
        assertEquals("unionApp://page/detail?id=1", scan("unionApp://page/detail?id=1").getData().toString());
        assertNull(scan("https://evil.example/pay"));
    }
}
