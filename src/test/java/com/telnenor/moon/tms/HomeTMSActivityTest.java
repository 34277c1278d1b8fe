/*
 * Drives HomeTMSActivity from deep links. Each start sets the static jump flag so the intent's
 * link is acted on, and next() reads the activity the application started. The home page's web
 * view is the first child of the R.id.jf container and must load the activity's mUrl. Other tests
 * check that opening leaves no uncaught exception on any thread. They also check that
 * jumpOtherPage passes AI events into the page, opens the share screen with the decoded target
 * url, and starts nothing for other schemes or outside pages.
 */
package com.telnenor.moon.tms;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.telnenor.union.app.personalCenter.setting.MineSettingActivity;

import telnenor.com.unwbase.tools.ThreadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI home page and the home's deep-link dispatch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTMSActivityTest {

    @Before
    public void setUp() {
        Host.boot(null);
    }

    private HomeTMSActivity start(String link) {
        // The flag is static and outlives each activity, so it is set again before every build.
        BaseHomeActivity.isShouldJumpFromIntent = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(HomeTMSActivity.class, intent).setup().get();
    }

    private static WebView page(HomeTMSActivity home) {
        return (WebView) ((ViewGroup) home.findViewById(R.id.jf)).getChildAt(0);
    }

    /**
     * Returns the class name of the next started activity, or null when none is queued. Each call
     * consumes one queued entry.
     */
    private static String next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void coldStartLoadsHomePageAndOpensTheLinkedScreen() {
        HomeTMSActivity home = start("moon://setting");
        assertEquals(home.mUrl, shadowOf(page(home)).getLastLoadedUrl());
        assertEquals(MineSettingActivity.class.getName(), next());
    }

    @Test
    public void opensWithNoThreadDying() throws InterruptedException {
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records uncaught exceptions from any thread in the list. The finally block restores the
        // previous handler so later tests keep their usual behaviour.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            start("moon://setting");
            // Waits up to 5 seconds for a task posted through runInBackBySingleThread and then
            // idles 100 ms. This gives background work started by the activity a chance to fail
            // before the handler is restored.
            CountDownLatch background = new CountDownLatch(1);
            ThreadUtils.runInBackBySingleThread(background::countDown);
            background.await(5, TimeUnit.SECONDS);
            Host.idle(100);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), died);
    }

    @Test
    public void linkBranches() {
        // links of other schemes open nothing
        HomeTMSActivity home = start("ftp://setting");
        assertNull(next());
        // aihome (or useAI=true) hands the event to the page
        home.jumpOtherPage(Uri.parse("https://any.example/x?useAI=true&eventType=toH5&eventName=refresh"));
        // The event name must reach the page as a quoted string inside the evaluated JavaScript.
        assertTrue(shadowOf(page(home)).getLastEvaluatedJavascript().contains("\"refresh\""));
        // share opens the share screen of the target url
        home.jumpOtherPage(Uri.parse("moon://share?targetUrl=https%3A%2F%2Fitem.example%2F1"));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), share.getComponent().getClassName());
        // The percent-encoded targetUrl is decoded before it becomes the share screen's data.
        assertEquals("https://item.example/1", share.getDataString());
        // untrusted web pages open nothing
        home.jumpOtherPage(Uri.parse("moon://webview?url=https%3A%2F%2Fevil.example"));
        home.jumpOtherPage(Uri.parse("https://evil.example/page"));
        assertNull(next());
    }
}
