/*
 * Stores a home config in the config-centre database under HomeFragment's config name, or stores
 * none, then adds HomeFragment to a bare activity and inspects the announcement, the material grid
 * and the feed banner. In the JSON, the type 0 section feeds the announcement and the type 1
 * section the banner. The type 2 section adds grid entries after the eight built-in ones. Without
 * a stored config, only the built-in grid shows.
 */
package com.telnenor.moon.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.model.FeedStreamBannerInputItem;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.telnenor.moon.view.SpreadItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home page and its banner, built from the home config of the config centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Three banners with the third disabled give two indicator dots. The single type 2 entry makes
     * the grid 8 + 1 = 9 rows, with its url as the tag of the last row.
     */
    private static final String HOME_CONFIG = "["
            + "{\"type\":0,\"items\":[{\"title\":\"Notice\",\"subTitle\":\"Read me\",\"url\":\"https://market.example/n\",\"enable\":true}]},"
            + "{\"type\":1,\"items\":[{\"title\":\"B1\",\"img\":\"\",\"url\":\"https://market.example/b1\",\"enable\":true},"
            + "{\"title\":\"B2\",\"img\":\"\",\"url\":\"https://market.example/b2\",\"enable\":true},"
            + "{\"title\":\"B3\",\"img\":\"\",\"url\":\"https://market.example/b3\",\"enable\":false}]},"
            + "{\"type\":2,\"items\":[{\"id\":40001,\"title\":\"New\",\"img\":\"\",\"url\":\"https://market.example/new\",\"enable\":true}]}]";
    /**
     * Set by showHome; grid() and every view lookup go through it, so showHome must run first.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        Host.boot(null);
    }

    /**
     * commitNow attaches the fragment at once, and the 500 ms idle lets it read the stored config
     * and build its views.
     */
    private void showHome() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        Host.idle(500);
    }

    private GridView grid() {
        return host.findViewById(R.id.material_gridview);
    }

    @Test
    public void storedHomeConfigGivesAnnouncementBannerAndGrid() {
        ConfigCenterDO stored = new ConfigCenterDO();
        stored.setName(HomeFragment.HOME_CONFIG_NAME);
        stored.setContent(HOME_CONFIG);
        stored.setDatestr("1");
        ConfigCenterDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateConfig(stored);
        showHome();

        assertEquals(View.VISIBLE, host.findViewById(R.id.annocement_id).getVisibility());
        assertEquals("Notice", ((TextView) host.findViewById(R.id.annocement_title)).getText().toString());
        // Eight built-in entries plus the one type 2 item.
        assertEquals(8 + 1, grid().getAdapter().getCount());
        View last = grid().getAdapter().getView(8, null, grid());
        assertEquals("https://market.example/new", last.getTag());
        // a row the grid hands back for reuse shows the item it is asked for
        View first = grid().getAdapter().getView(0, null, grid());
        View reused = grid().getAdapter().getView(0, last, grid());
        assertEquals(((SpreadItemView) first).getTitle(), ((SpreadItemView) reused).getTitle());
        assertEquals(first.getTag(), reused.getTag());

        // Of the three banners, the one with enable false is dropped, leaving two dots.
        assertEquals(View.VISIBLE, host.findViewById(R.id.feed_banner_fragment_warpper).getVisibility());
        LinearLayout dots = host.findViewById(R.id.indicator_layout);
        assertEquals(2, dots.getChildCount());
        ViewPager pager = host.findViewById(R.id.view_pager);
        // The first page's tag is its banner item; the started page url only has to begin with
        // that item's url, so more text may follow.
        View page = pager.getChildAt(0);
        page.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getDataString().startsWith(((FeedStreamBannerInputItem) page.getTag()).getUrl()));
    }

    @Test
    public void withoutAHomeConfigOnlyTheBuiltInEntriesShow() {
        showHome();
        // With nothing stored, both optional sections are GONE and the grid holds only its eight
        // built-in entries.
        assertEquals(View.GONE, host.findViewById(R.id.annocement_id).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.feed_banner_fragment_warpper).getVisibility());
        assertEquals(8, grid().getAdapter().getCount());
        // Clicking position 7, the last built-in entry, is expected to show the not_available
        // toast.
        grid().performItemClick(grid().getAdapter().getView(7, null, grid()), 7, 7);
        assertEquals(host.getString(R.string.not_available), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
