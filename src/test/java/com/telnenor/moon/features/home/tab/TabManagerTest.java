/*
 * Both tests fill BottomNavActivity.tabItems, a static map from tab position to tab key, and read
 * titles back through the TabManager singleton. The first gives init a stored list directly. The
 * second lets the home feed's gateway answer store the list.
 */
package com.telnenor.moon.features.home.tab;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.union.app.metax.ui.MetaXHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The bottom tab config: the stored list wins, the built-in list fills what it lacks. */
@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    @Test
    public void storedTabsWinAndTheBuiltInListFillsTheRest() {
        Host.boot(null);
        // The map is static and HostApplication does not reset it, so it is cleared before each
        // test.
        BottomNavActivity.tabItems.clear();
        BottomNavActivity.tabItems.put(0, "discovery");
        BottomNavActivity.tabItems.put(1, "billBoard");
        // The stored list holds only discovery. After init, discovery takes its stored title and
        // billBoard keeps its built-in one.
        TabManager.getInstance().updateTabList("[{\"spm\":\"discovery\",\"title\":\"首页\",\"schema\":\"moon://home\"}]");
        TabManager.getInstance().init();
        assertEquals("首页", TabManager.getInstance().getTabItem("discovery").getTitle());
        assertEquals("榜单", TabManager.getInstance().getTabItem("billBoard").getTitle());
    }

    @Test
    public void appStartLoadsTheTabsAndTheHomeFeedAnswerStoresNewOnes() {
        Host.boot(getClass().getResource("/gateway/metax").getPath());
        BottomNavActivity.tabItems.clear();
        BottomNavActivity.tabItems.put(0, "discovery");
        // Before any answer arrives, discovery has its built-in title.
        assertEquals("发现", TabManager.getInstance().getTabItem("discovery").getTitle());

        BottomNavActivity host = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        // Adding the home fragment to the p9 container sends its feed request, which is answered
        // from /gateway/metax.
        host.getSupportFragmentManager().beginTransaction().add(R.id.p9, MetaXHomeFragment.newInstance()).commitNow();
        Host.idle(500);
        // init reads the tab list again, now the one stored from the feed answer.
        TabManager.getInstance().init();
        assertEquals("首页", TabManager.getInstance().getTabItem("discovery").getTitle());
    }
}
