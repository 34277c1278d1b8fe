/*
 * Adds each report fragment to a bare AppCompatActivity, triggers its pull-to-refresh web view and
 * returns the url the inner web view last loaded, asserting exactly one reload per pull.
 */
package com.telnenor.moon.ui.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.view.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The report's detail and real-time pages, pull-to-refresh web views. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportPagesTest {
    /**
     * commitNow attaches the fragment at once so getView is set; setRefreshing followed by a 100
     * ms idle must give one reload.
     */
    private static String loaded(Fragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PullToRefreshWebView web = page.getView().findViewById(R.id.webview_group);
        web.setRefreshing();
        Host.idle(100);
        assertEquals(1, shadowOf(web.getRefreshableView()).getReloadInvocations());
        return shadowOf(web.getRefreshableView()).getLastLoadedUrl();
    }

    @Test
    public void reportPagesLoadTheirUrlsAndReloadWhenPulled() {
        // Each call to loaded builds a new host and a new fragment, so the reload count of one
        // covers that page alone.
        Host.boot(null);
        assertEquals("https://h5.m.taobao.com/taokeapp/v5/report/detail.html", loaded(new AccountDetailFragment()));
        assertEquals("https://h5.m.taobao.com/taokeapp/v5/report/real.html", loaded(new AccountRealFragment()));
    }
}
