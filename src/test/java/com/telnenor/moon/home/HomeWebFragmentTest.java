/*
 * Hosts a HomeWebFragment in BottomNavActivity with a URL carrying canPullToRefresh=true. It
 * checks that the WebView loads that URL with more query parameters appended, and that the
 * fragment takes its canPullToRefresh flag from the URL.
 */
package com.telnenor.moon.home;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BottomNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's web page tab, as the home screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebFragmentTest {

    @Test
    public void loadsItsPageWithPullToRefreshFromTheUrl() {
        Host.boot(null);
        BottomNavActivity host = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        HomeWebFragment page = HomeWebFragment.newInstance("https://pages.example/ai.html?canPullToRefresh=true");
        host.getSupportFragmentManager().beginTransaction().add(R.id.p9, page).commitNow();

        // The trailing & in the prefix shows the given query is kept first and the page's own
        // parameters follow it.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().startsWith("https://pages.example/ai.html?canPullToRefresh=true&"));
        assertTrue(page.canPullToRefresh);
    }
}
