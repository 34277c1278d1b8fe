/*
 * Robolectric tests that send https URLs through the app's page router and the PHA entry point,
 * then check which screen starts and what its web view loads. Before each test, setUp boots Host
 * with null. One test boots again with a config folder so that the router reads that
 * configuration. A routed page is observed in one of two ways: by following the source activity
 * with Host.follow, or by reading the next started intent from the application shadow.
 */
package com.telnenor.moon.web;

import android.content.Intent;
import android.net.Uri;

import com.telnenor.moon.Host;
import com.telnenor.moon.pha.MoonPHARouteIntercept;
import com.telnenor.moon.pha.PHAActivity;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages opened by url, and the PHA screen falling back to the plain page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        Host.boot(null);
    }

    @Test
    public void routedUrlOpensWebScreenThatLoadsIt() {
        Intent first = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pages.example/index.html"));
        // A WebActivity is built first so that Host.follow has a screen to follow once the router
        // starts the next page.
        WebActivity from = Robolectric.buildActivity(WebActivity.class, first).setup().get();
        String url = "https://pages.example/rules.html?title=Rules";
        // The second url carries a title query parameter, which the opened screen is expected to
        // show as its action bar title, here "Rules".
        MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
        WebActivity web = (WebActivity) Host.follow(from);
        assertEquals(url, shadowOf(web.wvWebView).getLastLoadedUrl());
        assertEquals("Rules", web.getSupportActionBar().getTitle());
    }

    @Test
    public void phaUrlWithAMalformedWhitelistOpensThePlainPage() {
        // Boots again with the pha-malformed config folder from the test resources. With that
        // whitelist, a url marked pha=true must start WebActivity with the url unchanged rather
        // than the PHA screen.
        Host.boot(null, getClass().getResource("/config/pha-malformed").getPath());
        String url = "https://pages.example/act.html?pha=true";
        MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void phaPageWithoutManifestFallsBackToPlainPage() {
        // startPHA gets the manifest url first and the page url second. It is expected to start
        // PHAActivity with a "phaParam" bundle whose "pha_timestamp" the screen uses as its
        // navigation start.
        MoonPHARouteIntercept.startPHA(
                Uri.parse("https://pages.example/manifest.json?pha=true"), Uri.parse("https://pages.example/act.html?pha=true"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PHAActivity.class.getName(), intent.getComponent().getClassName());
        PHAActivity pha = Robolectric.buildActivity(PHAActivity.class, intent).setup().get();
        // the navigation starts when the page was routed, on the same clock
        assertEquals(intent.getBundleExtra("phaParam").getLong("pha_timestamp"), pha.getNavStartTime());
        // After 100 ms of idle time the PHA screen, having no manifest to show, finishes. The
        // WebActivity started from it loads the same page with pha switched from true to false.
        Host.idle(100);
        assertTrue(pha.isFinishing());
        WebActivity web = (WebActivity) Host.follow(pha);
        assertEquals("https://pages.example/act.html?pha=false", shadowOf(web.wvWebView).getLastLoadedUrl());
    }
}
