/*
 * Walks the first-run guide: three pager pages with three dots, a selected dot that follows the
 * page, and a start button on the last page that opens the setting step. The setting step's last
 * view clears the first-run flag and opens the main screen. The main screen attaches the guide
 * fragment only while the first-run flag is set. The last test shows a channel ad, destroys the
 * screen, and then idles long enough for any timer left behind to fire inside the test.
 */
package com.telnenor.moon.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnenor.moon.Host;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.heziunion.data.HeziAdvDO;
import com.telnenor.moon.ui.fragment.GuideFragment;
import com.telnenor.moon.ui.fragment.HeziAdvFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide screens and the main screen's start overlay. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Before
    public void setUp() {
        Host.boot(null);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void guidePagesMoveTheDotAndEndInTheSettingStep() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        LinearLayout dots = guide.findViewById(R.id.point_switch_layout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Compares constant states rather than drawables because each view holds its own drawable
        // instance, while drawables from the same resource share one state.
        Object firstSelected = dots.getChildAt(0).getBackground().getConstantState();
        pager.setCurrentItem(2);
        // After the move to page 2, the first dot loses the selected look and the third dot takes
        // it.
        assertNotSame(firstSelected, dots.getChildAt(0).getBackground().getConstantState());
        assertEquals(firstSelected, dots.getChildAt(2).getBackground().getConstantState());

        // Idles so the pager's pending work has run before the last page's button is looked up and
        // clicked.
        Host.idle(0);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.start_use_layout).performClick();
        assertEquals(SettingGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void settingStepEndsTheFirstRun() {
        SettingManager settings = BeanContext.get(SettingManager.class);
        Activity step = Robolectric.buildActivity(SettingGuideActivity.class).setup().get();
        assertTrue(settings.isFirst());
        Host.idle(0);
        // the start button is the last clickable view of the screen
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) step.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertFalse(settings.isFirst());
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainScreenOverlayShowsGuideOnlyOnFirstRun() {
        FragmentActivity first = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Idles 3.1 s before checking which overlay fragment the main screen attached.
        Host.idle(3100);
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.guide_fragment_warpper) instanceof GuideFragment);

        BeanContext.get(SettingManager.class).setFirst(false);
        FragmentActivity later = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Host.idle(3100);
        Fragment overlay = later.getSupportFragmentManager().findFragmentById(R.id.loading_fragment_warpper);
        assertNull(overlay);
        assertNull(later.getSupportFragmentManager().findFragmentById(R.id.guide_fragment_warpper));
    }

    @Test
    public void channelAdClosedBeforeItsTimeoutLeavesNoTimerBehind() {
        BeanContext.get(SettingManager.class).setFirst(false);
        // A non-null static ad object makes the main screen attach the ad fragment. The finally
        // block puts back null so other tests start without an ad.
        MoonApplication.sHeziAdoDO = new HeziAdvDO();
        try {
            ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
            Host.idle(3100);
            assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.heziAdv_fragment_warpper) instanceof HeziAdvFragment);
            main.pause().stop().destroy();
            // Idling 10.1 s after destroy lets any timer the ad left scheduled fire while the test
            // is still running.
            Host.idle(10_100);
        } finally {
            MoonApplication.sHeziAdoDO = null;
        }
    }
}
