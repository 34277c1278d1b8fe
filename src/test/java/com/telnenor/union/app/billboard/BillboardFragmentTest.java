/*
 * Robolectric test of BillboardFragment's category panel. It hosts the fragment inside
 * BottomNavActivity, feeds it tabs through setTabList, and drives the panel with the R.id.n_
 * button. The panel opens only once tabs exist. Picking an item in its grid selects that tab,
 * closes the panel and hides R.id.a5b.
 */
package com.telnenor.union.app.billboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.BottomNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The billboard's tabs and its category panel. */
@RunWith(RobolectricTestRunner.class)
public class BillboardFragmentTest {

    /**
     * Each tab uses its title as its cateId, with fixed selected and unselected colors.
     */
    private static List<MultiTabCateItemVo> tabs(String... titles) {
        List<MultiTabCateItemVo> list = new ArrayList<>();
        for (String title : titles) {
            MultiTabCateItemVo vo = new MultiTabCateItemVo();
            vo.title = title;
            vo.cateId = title;
            vo.textSelectedColor = "#FF5000";
            vo.textUnSelectedColor = "#333333";
            list.add(vo);
        }
        return list;
    }

    @Test
    public void categoryPanelListsTheTabsAndOpensThePickedOne() {
        Host.boot(null);
        BottomNavActivity host = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        BillboardFragment board = (BillboardFragment) BillboardFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views can be found right after
        // this line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.p9, board).commitNow();
        View choose = host.findViewById(R.id.n_);

        // With no tabs set, tapping the button does not open the panel.
        choose.performClick();
        assertFalse(board.panel.isExpanding());

        board.setTabList(tabs("2小时", "今日", "本周"));
        choose.performClick();
        assertTrue(board.panel.isExpanding());
        assertEquals(View.VISIBLE, host.findViewById(R.id.a5b).getVisibility());

        RecyclerView grid = board.panel.mRecyclerView;
        assertEquals(3, grid.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout. An exact 1080 by 600
        // size lays the grid out so that position 2 has a holder to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        // Clicking the third item, then idling 500 ms, selects tab index 2, closes the panel and
        // sets R.id.a5b to GONE.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.idle(500);
        assertEquals(2, board.boardTabLayout.getSelectedTabPosition());
        assertFalse(board.panel.isExpanding());
        assertEquals(View.GONE, host.findViewById(R.id.a5b).getVisibility());
    }
}
