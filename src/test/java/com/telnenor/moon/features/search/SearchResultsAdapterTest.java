/*
 * Builds one SearchResultsAdapter row from a JSON-parsed SearchItem inside a Robolectric
 * BaseActivity, then checks the coupon label, the title icon's width and the page the row opens
 * when tapped. The adapter is driven by hand in this order: setData, then onCreateViewHolder, then
 * onBindViewHolder for position 0. That order makes the row's views hold the item before the
 * asserts read them.
 */
package com.telnenor.moon.features.search;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old search's result list: a product row and where a tap on it goes. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsAdapterTest {

    @Test
    public void rowShowsTheCouponAndIconAndOpensTheItemPage() {
        Host.boot(null);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SearchResultsAdapter adapter = new SearchResultsAdapter(activity);
        // The item URL is protocol-relative and the icon's file name carries 300-120; both are
        // what the asserts below depend on.
        adapter.setData(Collections.singletonList(JSON.parseObject("{\"itemUrl\":\"//item.example/i?id=7\","
                + "\"itemTitle\":\"T\",\"titleIconUrl\":\"https://img.example/tag-300-120.png\",\"price\":\"20\","
                + "\"priceAfterCoupon\":\"15\",\"couponAmount\":\"5\",\"commission\":\"1.5\",\"monthSellCount\":\"30\"}",
                SearchResponse.SearchItem.class)));
        // A bare FrameLayout serves as the parent, and 0 is the view type.
        SearchResultsAdapter.SearchResultViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("5元券", ((TextView) row.itemView.findViewById(R.id.search_result_coupon_text)).getText().toString());
        int iconHeight = activity.getResources().getDimensionPixelOffset(R.dimen.search_result_title_icon_height);
        // The expected width keeps the 300:120 ratio from the icon's file name at the dimen's
        // height, multiplying before dividing so integer division loses little: a height of 48 px
        // gives 48 * 300 / 120 = 120 px.
        assertEquals(iconHeight * 300 / 120, row.itemView.findViewById(R.id.search_result_title_icon).getLayoutParams().width);

        row.itemView.performClick();
        // Robolectric records the activity the tap starts on the application, and this takes the
        // first one recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String opened = next.getDataString();
        // The data string must hold the item URL with https: prepended and percent-encoded (%3A
        // for ':', %2F for '/', %3F for '?', %3D for '='), plus the marker string; the whole
        // string is the failure message.
        assertTrue(opened, opened.contains("https%3A%2F%2Fitem.example%2Fi%3Fid%3D7") && opened.contains("a21wq.12726013.1000.2"));
    }
}
