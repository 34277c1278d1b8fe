package com.telnenor.union.app.pagerouter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.ui.AboutActivity;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.union.app.metax.ui.MetaXActivity;
import com.telnenor.union.app.metaxhome.MetaXHomeActivity;
import com.telnenor.union.app.personalCenter.setting.MineSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's page router opens its screens, web pages and handlers for their URLs. */
@RunWith(RobolectricTestRunner.class)
public class MoonComponentManagerTest {
    @Before
    public void setUp() {
        Host.boot(null);
        // The AboutActivity start is itself queued, so next() is called right away to discard it.
        Robolectric.buildActivity(AboutActivity.class).setup();
        next();
    }

    private static void go(String url) {
        MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
    }

    /** The last screen the app asked for since the previous call, or null. */
    private static Intent next() {
        Intent next;
        Intent last = null;
        // Drains the whole queue and keeps the last intent. If a route starts several screens,
        // only the final one is checked.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    @Test
    public void moonRouteOpensItsScreen() {
        // The placeholder query value must reach the search screen, where it appears as the hint
        // of its R.id.a0c field.
        go("moon://alirouter/search_activation?placeholder=dress");
        Intent next = next();
        assertEquals(NewSearchInputActivity.class.getName(), next.getComponent().getClassName());
        NewSearchInputActivity search = Robolectric.buildActivity(NewSearchInputActivity.class, next).setup().get();
        assertEquals("dress", ((TextView) search.findViewById(R.id.a0c)).getHint().toString());
    }

    @Test
    public void alirouterHandlersOpenTheirPagesByPath() {
        // The metax route starts MetaXActivity with the full original url, query included, in its
        // "uri" extra.
        go("moon://alirouter/metax?bizCode=x");
        Intent metax = next();
        assertEquals(MetaXActivity.class.getName(), metax.getComponent().getClassName());
        assertEquals("moon://alirouter/metax?bizCode=x", metax.getStringExtra("uri"));
        go("moon://alirouter/home");
        assertEquals(MetaXHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pagesWebUrlsHandlersAndUnknownRoutes() {
        go("moon://setting");
        assertEquals(MineSettingActivity.class.getName(), next().getComponent().getClassName());
        go("moon://about");
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());

        // A plain https url opens WebActivity with the url unchanged as the intent's data.
        go("https://market.example/a?x=1");
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://market.example/a?x=1", web.getDataString());
        go("moon://webview?url=https%3A%2F%2Fmarket.example%2Fb");
        assertEquals("https://market.example/b", next().getDataString());

        // search_result opens a FlutterBoost page instead of an activity. The query value "shoes"
        // becomes the search_keyword argument of the last opened page.
        go("moon://alirouter/search_result?query=shoes");
        List<FlutterBoostRouteOptions> pages = FlutterBoost.instance().getOpenedPages();
        assertEquals("shoes", pages.get(pages.size() - 1).arguments().get("search_keyword"));

        // A moon route that nothing handles starts no activity, so next() returns null.
        go("moon://nowhere");
        assertNull(next());
    }

    @Test
    public void aRouteOnlyAnotherAppHandlesStartsThatApp() throws Exception {
        ComponentName viewer = new ComponentName("com.example.other", "com.example.other.Viewer");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("moon");
        filter.addDataAuthority("otherapp", null);
        pm.addIntentFilterForActivity(viewer, filter);
        go("moon://otherapp/x");
        assertEquals(viewer, next().getComponent());
    }
}
