/*
 * Drives the main screen to its account tab against canned gateway replies. It checks the earnings
 * figures, the per-day pager, pull-to-refresh, the buttons that start other screens and the toast
 * on a failed load. setUp boots with no gateway folder and stores a signed-in user, and accountTab
 * boots again with a folder after those settings are stored. Started intents are read from the
 * application's shadow one at a time, in start order, so two tests first drain what the start
 * opened before clicking.
 */
package com.telnenor.moon.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.idlefish.flutterboost.FlutterBoost;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.MainTabActivity;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.telnenor.moon.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab's earnings report, its refresh, its links and its failure message. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * Marks the first run as done and sets the user name, id and sid before any screen is built.
     */
    @Before
    public void setUp() {
        Host.boot(null);
        SettingManager settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
    }

    private static MainTabActivity accountTab(String gateway) {
        Host.boot(AccountFragmentTest.class.getResource("/gateway/" + gateway).getPath());
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        Host.idle(3100);
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("moon://main?index=account")));
        Host.idle(1000);
        return c.get();
    }

    private static String text(MainTabActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The month items share the child id number_text, so the lookup is scoped to the given group
     * view.
     */
    private static String number(MainTabActivity a, int group) {
        return ((TextView) a.findViewById(group).findViewById(R.id.number_text)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTabShowsTheReportAndPullingRefreshesIt() {
        MainTabActivity a = accountTab("signin");
        assertEquals("￥12,345.60", text(a, R.id.account_num));
        assertEquals("￥88.50", number(a, R.id.this_month_item));
        assertEquals("￥120.00", number(a, R.id.last_month_item));
        // Pager children are not taken in a fixed order, so each page's earning and click count
        // are joined with a space and compared as a set, here "￥5.10 42" and "￥2.00 10".
        Set<String> days = new HashSet<>();
        ViewGroup pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            days.add(((TextView) pager.getChildAt(i).findViewById(R.id.earning_item)).getText().toString()
                    + " " + ((TextView) pager.getChildAt(i).findViewById(R.id.click_sum_item)
                    .findViewById(R.id.number_text)).getText());
        }
        assertEquals(new HashSet<>(Arrays.asList("￥5.10 42", "￥2.00 10")), days);

        // Booting with report-refresh swaps the gateway replies before the pull, so the new
        // figures show that the refresh reached the gateway again.
        Host.boot(getClass().getResource("/gateway/report-refresh").getPath());
        SwipeToLoadLayout swipe = a.findViewById(R.id.swipeToLoadLayout);
        // Turning refreshing on starts the reload; once the reply is in, the layout is expected to
        // have stopped refreshing.
        swipe.setRefreshing(true);
        Host.idle(1000);
        assertEquals("￥0.50", text(a, R.id.account_num));
        assertEquals("￥9.99", number(a, R.id.this_month_item));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void detailAndOrderButtonsOpenTheirPages() {
        MainTabActivity a = accountTab("signin");
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue until
        // it returns null.
        while (nextStarted() != null) {
            // drop what the start opened
        }
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        a.findViewById(R.id.account_detail_button).performClick();
        Intent detail = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra(ShareWebViewActivity.EXTRA_URL).endsWith("/report/effect_new.html?tab=4"));
        // The order page is read only after a 100 ms idle, while the detail page is read straight
        // after its click.
        a.findViewById(R.id.account_goto_cps_detal).performClick();
        Host.idle(100);
        Intent order = nextStarted();
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("url").startsWith("https://h5.m.taobao.com/taokeapp/v5/report/detail.html"));
    }

    @Test
    public void withdrawButtonOpensTheFlutterWithdrawPage() {
        MainTabActivity a = accountTab("signin");
        while (nextStarted() != null) {
            // drop what the start opened
        }
        // a new process has no top Flutter container left by an earlier test
        FlutterBoost.instance().onContainerDestroyed(FlutterBoost.instance().currentActivity());
        a.findViewById(R.id.withdraw_btn).performClick();
        Intent page = nextStarted();
        assertEquals(MoonFlutterBoostActivity.class.getName(), page.getComponent().getClassName());
        // Building an activity from the started intent shows which Flutter page name the intent
        // carries.
        assertEquals("Page_WithDrawal_New", Robolectric.buildActivity(MoonFlutterBoostActivity.class, page).setup().get().getName());
    }

    @Test
    public void aFailedLoadShowsTheMessage() {
        MainTabActivity a = accountTab("report-failed");
        // The failure text is expected as the latest toast, and the total stays at ￥0.00.
        assertEquals("您还不是推广者，暂无报表", ShadowToast.getTextOfLatestToast());
        assertEquals("￥0.00", text(a, R.id.account_num));
    }
}
