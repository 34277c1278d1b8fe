/*
 * Starts TestWebviewActivity with a url extra, takes its pull-to-refresh wrapper and inner
 * WVWebView, and calls the web view client's shouldOverrideUrlLoading directly. A true result
 * means a handler took the url, and the tests then check which listener fired or which activity
 * started. setUp runs before each test, so each one gets a fresh activity and client.
 */
package com.telnenor.moon.view;

import android.content.Intent;
import android.taobao.windvane.webview.WVWebView;
import android.webkit.WebViewClient;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.FeedbackActivity;
import com.telnenor.moon.ui.LoginActivity;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.telnenor.moon.ui.TestWebviewActivity;
import com.telnenor.moon.ui.share.ShareItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pull-to-refresh web view wrapper loads its page and hands page urls to native handlers. */
@RunWith(RobolectricTestRunner.class)
public class WebViewInterceptTest {
    private PullToRefreshWebView wrapper;
    private WVWebView web;

    @Before
    public void setUp() {
        Host.boot(null);
        Intent intent = new Intent().putExtra("url", "https://pages.example/index.html");
        TestWebviewActivity activity = Robolectric.buildActivity(TestWebviewActivity.class, intent).setup().get();
        wrapper = activity.findViewById(R.id.expand_webview);
        web = wrapper.getRefreshableView();
    }

    /**
     * Goes through the client the wrapper installed rather than loadUrl, so no page is actually
     * loaded.
     */
    private boolean open(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    /**
     * Gives the class name of the next started activity, or null when none was started.
     */
    private static String next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loadsThePageOfTheIntent() {
        assertEquals("https://pages.example/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageUrlsReachTheirHandlers() {
        ShareItem[] shared = new ShareItem[1];
        String[] closed = new String[1];
        // Sharing is switched on so the share url reaches the listener; the one-slot arrays let
        // the lambdas record what they receive.
        wrapper.setbEnableShare(true);
        wrapper.setShareEventListener(item -> shared[0] = item);
        wrapper.setCloseWindowListener(url -> closed[0] = url);

        // The targetUrl parameter is expected to arrive URL-decoded in the ShareItem.
        assertTrue(open("moon://share?targetUrl=https%3A%2F%2Fitem.example%2F1&title=Hat"));
        assertEquals("https://item.example/1", shared[0].getTargetUrl());
        // The close listener gets the whole url, query included.
        assertTrue(open("moon://closewindow?from=page"));
        assertEquals("moon://closewindow?from=page", closed[0]);
        assertTrue(open("https://login.m.taobao.com/login.htm"));
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(open("https://item.taobao.com/item.htm?id=7"));
        assertEquals(ShareWebViewActivity.class.getName(), next());
        assertTrue(open("moon://usertrack?event=click"));
        // an ordinary link loads in the page
        assertFalse(open("https://pages.example/next.html"));
        assertNull(next());
    }

    @Test
    public void aFeedbackLinkOpensFeedbackWithoutACloseListener() {
        // With no close listener set, a feedback link still starts the feedback screen.
        assertTrue(open("moon://feedback"));
        assertEquals(FeedbackActivity.class.getName(), next());
    }

    @Test
    public void disabledHandlersLetTheUrlThrough() {
        // With all three switches off, each matching url returns false and nothing is started.
        wrapper.setbEnableShare(false);
        wrapper.setbEnableLoginRedirect(false);
        wrapper.setbEnableDetailRedirect(false);
        assertFalse(open("moon://share?targetUrl=https%3A%2F%2Fitem.example%2F1&title=Hat"));
        assertFalse(open("https://login.m.taobao.com/login.htm"));
        assertFalse(open("https://item.taobao.com/item.htm?id=7"));
        assertNull(next());
    }
}
