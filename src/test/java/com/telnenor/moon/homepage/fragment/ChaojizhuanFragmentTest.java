/*
 * Drives the share-to-earn task list inside MainTabActivity against canned gateway answers. The
 * folder named in the mtop.gateway.dir system property decides what each request returns, so a
 * test can change it between steps to make the next page full, short or failing. start boots the
 * host with a folder, builds the activity and waits for the first page. Helpers then count tasks,
 * read the footer, scroll to the end, tap rows and pull to refresh. The home config tests store or
 * fetch a config that gives the tab its announcement, banner and grid.
 */
package com.telnenor.moon.homepage.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.data.model.PromotionInfo;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.MainTabActivity;
import com.telnenor.moon.ui.ShareWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tab's share-to-earn task list, its paging and its task page. */
@RunWith(RobolectricTestRunner.class)
public class ChaojizhuanFragmentTest {
    private MainTabActivity tab;
    private ListView list;

    /**
     * A null folder maps to an empty path; the tests use this as a gateway that answers nothing,
     * so requests fail.
     */
    private static String dir(String folder) {
        return folder == null ? "" : ChaojizhuanFragmentTest.class.getResource("/gateway/" + folder).getPath();
    }

    private static void gateway(String folder) {
        System.setProperty("mtop.gateway.dir", dir(folder));
    }

    /** The next test's application asks the gateway as it starts, before that test sets its folder. */
    @After
    public void tearDown() {
        gateway(null);
    }

    private void start(String folder) {
        Host.boot(dir(folder));
        // Set before the activity is built, so MainTabActivity starts with this setting already
        // false.
        BeanContext.get(SettingManager.class).setFirst(false);
        tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // 3100 ms lets the first page request and its rendering finish before the list is looked
        // up.
        Host.idle(3100);
        list = tab.findViewById(android.R.id.list);
    }

    private int tasks() {
        // Counts only the wrapped adapter's rows, so the ListView's header and footer views are
        // left out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private String footer() {
        return ((TextView) tab.findViewById(R.id.cjz_footer_text)).getText().toString();
    }

    /** The list scrolled to its last row and came to rest, as after a fling. */
    private void scrollToEnd() {
        // setSelection jumps to the last row without a fling, so no scroll-state change reaches
        // the fragment. The fragment is therefore handed SCROLL_STATE_IDLE directly, and that is
        // what leads it to ask for the next page.
        list.setSelection(list.getCount() - 1);
        Host.idle(100);
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChaojizhuanFragment) {
                ((ChaojizhuanFragment) f).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        Host.idle(500);
    }

    private void tap(int position) {
        // performItemClick needs a view for the position, so the view is taken from the adapter;
        // positions here include the header views.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Host.idle(500);
    }

    private void pullDown() {
        View ptr = tab.findViewById(R.id.pulldown_view);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=10, moves to 100 and then 400, and lifts at 400, with events
        // 20 ms apart at x=50: a drag of 390 px downward.
        float[] ys = {10, 100, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
        }
        Host.idle(500);
    }

    @Test
    public void mainTabListsTheTasksAndATaskOpensItsSharePage() {
        start("tasks");
        assertEquals(10, tasks());
        // After the first page the footer shows the loading text, not the end-of-data or error
        // text.
        assertEquals("正在加载，请稍候...", footer());
        assertEquals("马上登录，分享赚钱",
                ((TextView) tab.findViewById(R.id.cjz_index_sumary_content)).getText().toString());
        // Header rows come first, so this taps the third task.
        tap(list.getHeaderViewsCount() + 2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may be started before it; skip ahead to the ShareWebViewActivity
        // launch.
        while (!ShareWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("Task 3", next.getStringExtra("title"));
        assertTrue(next.getDataString().startsWith("https://market.example/task/3.htm"));
        // The task page URL carries a moon_promotion_info parameter, which decodes to type
        // chaojizhuan and the task's id, 3.
        PromotionInfo info = PromotionInfo.convertUrlToInfo(next.getData().getQueryParameter("moon_promotion_info"));
        assertEquals("chaojizhuan", info.type);
        assertEquals(3, info.taskId);
    }

    @Test
    public void theStoredHomeConfigGivesTheTabItsAnnouncementAndBanner() {
        // The config is stored in the config database before start, so the fragment finds it as
        // the tab comes up. Section type 0 gives the announcement; type 1 gives the banner, whose
        // three items make three indicator dots.
        ConfigCenterDO home = new ConfigCenterDO();
        home.setName(ChaojizhuanFragment.HOME_CONFIG_NAME);
        home.setDatestr("1");
        home.setContent("[{\"type\":0,\"items\":[{\"title\":\"Notice\",\"subTitle\":\"Read me\",\"enable\":true}]},"
                + "{\"type\":1,\"items\":[{\"title\":\"B1\",\"img\":\"\",\"url\":\"https://market.example/b1\",\"enable\":true},"
                + "{\"title\":\"B2\",\"img\":\"\",\"url\":\"https://market.example/b2\",\"enable\":true},"
                + "{\"title\":\"B3\",\"img\":\"\",\"url\":\"https://market.example/b3\",\"enable\":true}]}]");
        ConfigCenterDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateConfig(home);
        start("tasks");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.annocement_id).getVisibility());
        assertEquals("Notice", ((TextView) tab.findViewById(R.id.annocement_title)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.commonbanner).getVisibility());
        assertEquals(3, ((LinearLayout) tab.findViewById(R.id.indicator_layout)).getChildCount());
    }

    @Test
    public void aHomeConfigWhoseSectionsGiveNoListStillShowsTheBuiltInGrid() {
        ConfigCenterDO home = new ConfigCenterDO();
        home.setName(ChaojizhuanFragment.HOME_CONFIG_NAME);
        home.setDatestr("1");
        // A type 2 section with no items; the grid still shows its 5 built-in entries.
        home.setContent("[{\"type\":2}]");
        ConfigCenterDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateConfig(home);
        start("tasks");
        GridView grid = tab.findViewById(R.id.material_gridview);
        assertEquals(5, grid.getAdapter().getCount());
    }

    /** The application starts in start(), after the gateway is set, and fetches the home config as it comes up. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theHomeConfigFetchedAtStartGivesTheTabItsAnnouncementBannerAndGrid() {
        start("homeconfig");
        // The fetch finishes after start returns, so this polls up to 20 times, 100 ms each, for
        // the announcement to appear.
        for (int i = 0; i < 20 && tab.findViewById(R.id.annocement_id).getVisibility() != View.VISIBLE; i++) {
            Host.idle(100);
        }
        assertEquals("Gateway notice", ((TextView) tab.findViewById(R.id.annocement_title)).getText().toString());
        assertEquals(3, ((LinearLayout) tab.findViewById(R.id.indicator_layout)).getChildCount());
        GridView grid = tab.findViewById(R.id.material_gridview);
        // Cell 5, the sixth, carries the fetched config's URL as its tag.
        assertEquals("https://market.example/new", grid.getAdapter().getView(5, null, grid).getTag());
    }

    @Test
    public void pagingStopsAtAShortPageAndPullingReloadsTheFirstPage() {
        start("tasks");
        // The next page request reads this folder, whose answer adds 3 tasks: 10 + 3 = 13, and the
        // footer turns to the no-more-data text.
        gateway("tasks-last");
        scrollToEnd();
        assertEquals(13, tasks());
        assertEquals("没有数据啦！！！", footer());
        // The gateway gives a full answer again, yet scrolling to the end fetches nothing: after a
        // short page the count stays 13.
        gateway("tasks");
        scrollToEnd();
        assertEquals(13, tasks());
        list.setSelection(0);
        Host.idle(100);
        // Pulling down reloads from the first page, replacing the 13 rows with that page's 10.
        pullDown();
        assertEquals(10, tasks());
    }

    @Test
    public void aFailedPageKeepsTheListAndTheFooterRetries() {
        start("tasks");
        // With no gateway the next page fails; the 10 rows stay and the footer shows the retry
        // text.
        gateway(null);
        scrollToEnd();
        assertEquals(10, tasks());
        assertEquals("出错啦，点击重试吧", footer());
        gateway("tasks-last");
        // The last position is the footer; tapping it retries the page, now answered from
        // tasks-last, giving 13.
        tap(list.getCount() - 1);
        assertEquals(13, tasks());
    }
}
