/*
 * Builds a BannerView with one https banner on a plain activity, clicks the banner page and checks
 * that the share web view starts with the banner url at the front of its data.
 */
package com.telnenor.moon.view;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.telnenor.moon.Host;
import com.telnenor.moon.configcenter.BlockViewItem;
import com.telnenor.moon.ui.ShareWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner pager opens the page of the banner tapped. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void anHttpsBannerOpensItsPage() {
        Host.boot(null);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banners = new BannerView(screen);
        BlockViewItem banner = new BlockViewItem();
        banner.setImg("");
        banner.setUrl("https://market.example/b1");
        // One banner item gives the single page clicked below.
        banners.setBanners(Collections.singletonList(banner), 3000);
        screen.setContentView(banners);
        Host.idle(100);
        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getDataString().startsWith("https://market.example/b1"));
    }
}
