/*
 * Each test boots with search answers from /gateway/search and opens NewSearchInputActivity
 * through start(), which also idles for the first requests. It then checks what the page shows,
 * what it opens through FlutterBoost or startActivity, and the history stored in
 * ISSharedPreferences. Search history and the hot-word-hiding choice persist across visits within
 * a test.
 */
package com.telnenor.moon.features.newsearch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.flutter.channel.ChannelMsg;
import com.telnenor.moon.skyleap.SkyLeapConfigCenterCache;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.moon.utils.ISSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search page (hot words, history, suggestions, guess-you-like, opening a result). */
@RunWith(RobolectricTestRunner.class)
public class NewSearchInputActivityTest {
    @Before
    public void setUp() {
        Host.boot(getClass().getResource("/gateway/search").getPath());
    }

    /**
     * The 300 ms idle lets the page's first gateway requests answer before the test looks at it.
     */
    private NewSearchInputActivity start(Intent intent) {
        NewSearchInputActivity a = Robolectric.buildActivity(NewSearchInputActivity.class, intent).setup().get();
        Host.idle(300);
        return a;
    }

    /**
     * Collects only direct TextView children in order; deeper descendants are skipped.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the most recently opened Flutter page, or null when none has been opened.
     */
    private static FlutterBoostRouteOptions lastOpened() {
        List<FlutterBoostRouteOptions> pages = FlutterBoost.instance().getOpenedPages();
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /**
     * Reads the stored history as the page saves it: a JSON list of SearchItem under the same name
     * and key.
     */
    private static List<SearchItem> history() {
        String json = new ISSharedPreferences("search_history_tag_new").getString("search_history_tag_new", "");
        return new Gson().fromJson(json, new TypeToken<List<SearchItem>>() {}.getType());
    }

    @Test
    public void showsHotWordsAndHistorySuggestsAndSearches() {
        // Written before the page opens, so the page finds one history entry to show.
        NewSearchInputActivity.updateHistoryTag("shoes", "common");
        // the remote switch whose suggestions come from the gateway
        Host.boot(getClass().getResource("/gateway/search").getPath(), getClass().getResource("/config/smart-search").getPath());
        NewSearchInputActivity a = start(new Intent());
        // a0b holds the hot words as the gateway answered them.
        assertEquals(Arrays.asList("dress", "sale"), texts(a.findViewById(R.id.a0b)));
        assertEquals(View.VISIBLE, a.mHistoryContainer.getVisibility());
        assertEquals("shoes", ((TextView) a.mZFlowLayout.getChildAt(0)).getText().toString());

        ((EditText) a.findViewById(R.id.a0c)).setText("dre");
        // 100 ms after typing, the suggestion list is still hidden. By 400 ms in total it shows
        // the two suggestions from the gateway.
        Host.idle(100);
        assertEquals(View.GONE, a.mRealTimeSuggest.getVisibility());
        Host.idle(300);
        assertEquals(View.VISIBLE, a.mRealTimeSuggest.getVisibility());
        assertEquals(2, a.mRealTimeSuggest.getAdapter().getItemCount());

        // the result page sends back its keyword and guess-you-like words over the Flutter channel
        JSONObject args = JSON.parseObject("{\"search_keyword\":\"dress\",\"wordList\":[\"red dress\"],\"title\":\"Guess\"}");
        // Sent on the default EventBus, the way the Flutter channel delivers messages to the page.
        EventBus.getDefault().post(new ChannelMsg("search", null, args));
        Host.idle(300);
        // After the channel message the list grows from two items to three.
        assertEquals(3, a.mRealTimeSuggest.getAdapter().getItemCount());

        a.findViewById(R.id.md).performClick();
        assertEquals("search_result", lastOpened().pageName());
        assertEquals("dress", lastOpened().arguments().get("search_keyword"));
        // The search puts its word at the head of the history, ahead of the older "shoes".
        assertEquals(Arrays.asList("dress", "shoes"), Arrays.asList(history().get(0).word, history().get(1).word));
    }

    @Test
    public void guessYouLikeFromTheSmartTabKeepsTheTypedWord() {
        // Opened without the smart-search config, unlike the first test.
        NewSearchInputActivity a = start(new Intent());
        ((EditText) a.findViewById(R.id.a0c)).setText("dre");
        // the smart tab's message without its keyword
        EventBus.getDefault().post(new ChannelMsg("search", null,
                JSON.parseObject("{\"tabType\":\"intelligent\",\"wordList\":[\"red dress\"],\"title\":\"Guess\"}")));
        // The message carries no keyword, so the typed "dre" stays, while its word list becomes
        // the guess-you-like list.
        assertEquals("dre", ((EditText) a.findViewById(R.id.a0c)).getText().toString());
        assertEquals(Arrays.asList("red dress"), a.mGuessWantList);
    }

    @Test
    public void plainSearchListsTheSuggestionsOfTheSuggestServer() throws Exception {
        // serve runs the suggest server in a separate process and points the app's plain-HTTP
        // address at it.
        Process server = Host.serve(getClass().getResource("/server/search").getPath());
        try {
            NewSearchInputActivity a = start(new Intent());
            ((EditText) a.findViewById(R.id.a0c)).setText("dre");
            // The answer comes from another process, so the test polls with idleUntil instead of
            // idling a fixed time.
            Host.idleUntil(() -> a.mRealTimeSuggest.getChildCount() > 0);
            assertEquals(Arrays.asList("dress long", "dress red", "dresser"), texts(a.mRealTimeSuggest));
        } finally {
            // In finally, so the process ends even when an assertion fails.
            server.destroy();
        }
    }

    @Test
    public void emptySearchFromHomeSearchesItsHotWordElseIsRefused() {
        // as the home search bar opens the page: its rolling hot word becomes the hint
        NewSearchInputActivity a = start(new Intent().putExtra("search_from_home", true).putExtra("search_keyword", "sale"));
        // The box is empty, so the search uses the home hot word it was given.
        a.findViewById(R.id.md).performClick();
        assertEquals("sale", lastOpened().arguments().get("search_keyword"));

        // The count is taken first, so the refused search can be shown to open no page.
        int opened = FlutterBoost.instance().getOpenedPages().size();
        // with no hot word the box's placeholder is no search
        a = start(new Intent());
        a.findViewById(R.id.md).performClick();
        // With no hot word given, an empty search shows the ul toast and opens nothing.
        assertEquals(a.getString(R.string.ul), ShadowToast.getTextOfLatestToast());
        assertEquals(opened, FlutterBoost.instance().getOpenedPages().size());

        // q6 hides the hot word list.
        a.findViewById(R.id.q6).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.a0b).getVisibility());
        // the choice is kept for the next visit
        assertEquals(View.GONE, start(new Intent()).findViewById(R.id.a0b).getVisibility());
    }

    @Test
    public void historyKeepsThirtyNewestWithoutRepeats() {
        // 32 words are added, newest first, and the list keeps 30, so w0 and w1 are dropped.
        for (int i = 0; i < 32; i++) {
            NewSearchInputActivity.updateHistoryTag("w" + i, "common");
        }
        // The padded " w20 " is trimmed and matches the existing w20, which moves to the front
        // instead of adding a second copy.
        NewSearchInputActivity.updateHistoryTag(" w20 ", "common");
        List<SearchItem> history = history();
        assertEquals(30, history.size());
        // Expected order: w20, then w31 down to w21, then w19 down to w2, thirty entries in all.
        assertEquals(Arrays.asList("w20", "w31", "w30"),
                Arrays.asList(history.get(0).word, history.get(1).word, history.get(2).word));
        assertEquals("w2", history.get(29).word);
    }

    @Test
    public void configuredWordOpensItsUrlAndUrlHotWordOpensItsPage() {
        // site data kept by SkyLeap's last update; the home screen sets SkyLeap up
        new SkyLeapConfigCenterCache().write("searchDomeWord_site",
                "{\"domeWordList\":[{\"domeWord\":\"coupon\",\"jumpUrl\":\"https://market.example/coupon\"}]}");
        // Set up only for its side effects; the activity itself is not used.
        Robolectric.buildActivity(BaseHomeActivity.class).setup();
        NewSearchInputActivity a = start(new Intent());
        int opened = FlutterBoost.instance().getOpenedPages().size();
        ((EditText) a.findViewById(R.id.a0c)).setText("coupon");
        a.findViewById(R.id.md).performClick();
        // A configured word opens no Flutter page; instead it starts an activity with its own URL.
        assertEquals(opened, FlutterBoost.instance().getOpenedPages().size());
        assertEquals("https://market.example/coupon", nextStarted().getDataString());

        ((ViewGroup) a.findViewById(R.id.a0b)).getChildAt(1).performClick();
        // Tapping the second hot word starts its page URL with an spm parameter added.
        assertEquals("https://market.example/sale?spm=a21wq.8448186", nextStarted().getDataString());
    }

    /**
     * Drains every started intent and returns the last one, or null when none was started.
     */
    private static Intent nextStarted() {
        Intent next;
        Intent last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }
}
