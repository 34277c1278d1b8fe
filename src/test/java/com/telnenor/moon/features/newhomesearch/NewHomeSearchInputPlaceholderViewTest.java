/*
 * Builds the home search bar inside an AboutActivity window, gives it two hot words and starts
 * auto-play. It checks the roll after 3.1 s, then that tapping pp opens the Flutter search result
 * page with the word on show. After draining earlier starts, it checks that tapping po starts the
 * scanner.
 */
package com.telnenor.moon.features.newhomesearch;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.features.search.network.SearchHotTagItem;
import com.telnenor.moon.ui.AboutActivity;
import com.telnenor.union.app.scan.MoonScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home search bar rolls its hot words, searches the one shown and opens the scanner. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeSearchInputPlaceholderViewTest {
    @Test
    public void barRollsHotWordsSearchesTheShownOneAndScans() {
        Host.boot(null);
        // Any activity serves as a window here; AboutActivity only hosts the bar.
        Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        NewHomeSearchInputPlaceholderView bar = new NewHomeSearchInputPlaceholderView(screen);
        screen.addContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each item takes a word and an empty second string.
        bar.setHotWordArray(screen, Arrays.asList(new SearchHotTagItem("dress", ""), new SearchHotTagItem("sale", "")));
        bar.startAutoPlay();
        // The first word shows at once, with no idle in between.
        assertEquals("dress", bar.getInputPlaceholder());
        // 3100 ms is enough for a single roll step, which moves from the first word to the second.
        Host.idle(3100);
        assertEquals("sale", bar.getInputPlaceholder());

        bar.findViewById(R.id.pp).performClick();
        // FlutterBoost keeps a list of opened pages, and the tap's page is the last entry.
        List<FlutterBoostRouteOptions> pages = FlutterBoost.instance().getOpenedPages();
        assertEquals("search_result", pages.get(pages.size() - 1).pageName());
        assertEquals("sale", pages.get(pages.size() - 1).arguments().get("search_keyword"));

        // Drains the queue so that the next intent read can only come from the scan tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before the tap
        }
        bar.findViewById(R.id.po).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoonScanActivity.class.getName(), scan.getComponent().getClassName());
    }
}
