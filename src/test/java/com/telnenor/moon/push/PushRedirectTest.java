package com.telnenor.moon.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telnenor.moon.Host;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.ui.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push opens its page (in the app, another app or the browser) and closes. */
@RunWith(RobolectricTestRunner.class)
public class PushRedirectTest {
    @Before
    public void setUp() {
        Host.boot(null);
    }

    /**
     * Drains the application's queue of started activities and returns only the last entry, or
     * null when none was started. Draining also keeps earlier starts out of the next check.
     */
    private static Intent next() {
        Intent next;
        Intent last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /**
     * Builds and sets up the activity in one step; the assertion fails unless the activity called
     * finish during setup.
     */
    private static Activity open(Class<? extends Activity> cls, Intent push) {
        Activity a = Robolectric.buildActivity(cls, push).setup().get();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void pushMessageOpensItsPage() {
        open(AccsPushRedirectActivity.class, new Intent().putExtra("body", "{\"url\":\"moon://search_input\"}"));
        assertEquals(NewSearchInputActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void outsideLinksGoToTheBrowserOrAskForTheAppAndAnEmptyPushOpensTheApp() {
        open(ThirdPushRedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("moon://openBrowser?url=https%3A%2F%2Fmarket.example%2Fx")));
        Intent browser = next();
        // A null component marks an implicit intent that the system resolves, and its data is the
        // url-decoded target.
        assertNull(browser.getComponent());
        assertEquals("https://market.example/x", browser.getDataString());

        open(ThirdPushRedirectActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dingtalk://chat?id=1")));
        assertNull(next());
        assertEquals("您没有安装此APP", ShadowToast.getTextOfLatestToast());

        open(AccsPushRedirectActivity.class, new Intent());
        assertEquals(LoadingActivity.class.getName(), next().getComponent().getClassName());
    }
}
