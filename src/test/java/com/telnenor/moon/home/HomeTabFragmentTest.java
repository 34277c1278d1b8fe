/*
 * Adds HomeTabFragment into BottomNavActivity and checks that it opens on the AI tab at position
 * 1. That tab hides the bottom bar and loads its web page with hideAiIcon=true. Selecting
 * TAB_NORMAL afterwards makes the bar visible again.
 */
package com.telnenor.moon.home;

import android.view.View;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BottomNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's two tabs; the AI tab is a web page that takes the whole screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @Test
    public void aiTabShowsItsPageFullScreenAndTheNormalTabBringsTheBarBack() {
        Host.boot(null);
        BottomNavActivity host = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        HomeTabFragment home = HomeTabFragment.newInstance();
        // commitNow attaches the fragment at once, and the idle after it lets posted work such as
        // the first page load run before the asserts.
        host.getSupportFragmentManager().beginTransaction().add(R.id.p9, home).commitNow();
        Host.idle(100);

        assertEquals(1, home.mCurrentPosition);
        assertEquals(View.GONE, host.mBottomNavContainer.getVisibility());
        HomeWebFragment aiPage = (HomeWebFragment) home.mAdapter.getCurrentFragment(1);
        assertTrue(shadowOf(aiPage.getWebView()).getLastLoadedUrl().contains("hideAiIcon=true"));

        home.selectTab(HomeTabFragment.TAB_NORMAL, null);
        assertEquals(View.VISIBLE, host.mBottomNavContainer.getVisibility());
    }
}
