/*
 * Opens the share_goods Flutter page with the flutter-favorites gateway and sends selection_list
 * choose for item 42, which brings up SelectFavoritesFragment. Tests then click its views and
 * check what comes back to the page. The choose call's reply arrives only once the list screen
 * completes, so it is read from dart.last() before judge() adds another reply to the same
 * FlutterPage. judge() asks for item 42's isSelected state after each action.
 */
package com.telnenor.moon.manager;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.flutter.FlutterPage;
import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;
import com.telnenor.moon.ui.fragment.FavoritesDialogFragment;
import com.telnenor.moon.ui.fragment.SelectFavoritesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telnenor.moon.flutter.FlutterPage.BUSINESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Selection lists, chosen from a page: join an item to lists, create a list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesClickManagerTest {
    private MoonFlutterBoostActivity page;
    private FlutterPage dart;
    private SelectFavoritesFragment lists;

    @Before
    public void setUp() {
        Host.boot(getClass().getResource("/gateway/flutter-favorites").getPath());
        page = FlutterPage.open("share_goods");
        dart = new FlutterPage().call(BUSINESS, "selection_list", "choose", "{\"url\":\"https://item.example/42\",\"itemId\":\"42\"}", "share_goods");
        // The fragment is looked up in the page's fragment manager, with its class name as the
        // tag.
        lists = (SelectFavoritesFragment) page.getFragmentManager().findFragmentByTag(SelectFavoritesFragment.class.getName());
    }

    private String judge() {
        return JSON.parseObject((String) dart.call(BUSINESS, "selection_list", "judge", "{\"itemId\":\"42\"}", "share_goods").last()).getString("isSelected");
    }

    @Test
    public void tickingAListJoinsTheItemThroughTheGateway() {
        // The first list's title comes from the flutter-favorites gateway answer.
        assertEquals("Summer picks", lists.itemList.get(0).getTitle());
        lists.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mz).performClick();
        lists.getView().findViewById(R.id.iy).performClick();
        // 300 ms lets the gateway call that joins the item finish, so the choose reply is in place
        // before it is read.
        Host.idle(300);
        assertEquals("true", JSON.parseObject((String) dart.last()).getString("inSelectionList"));
        assertEquals("true", judge());
    }

    @Test
    public void completingWithNoListTickedMarksTheItemNotJoined() {
        // With no row clicked first, the same completion answers inSelectionList false, and the
        // local cache also records false for item 42.
        lists.getView().findViewById(R.id.iy).performClick();
        Host.idle(300);
        assertEquals("false", JSON.parseObject((String) dart.last()).getString("inSelectionList"));
        assertEquals("false", JoinFavoritesItemIdLocalCache.getInstance().getCheckedFromItemId("42"));
        assertEquals("false", judge());
    }

    @Test
    public void anEmptyOrTooLongListNameIsRefusedAndANamedListIsCreated() {
        lists.getView().findViewById(R.id.jx).performClick();
        Host.idle(200);
        FavoritesDialogFragment create = (FavoritesDialogFragment) page.getFragmentManager().findFragmentByTag(FavoritesDialogFragment.class.getName());
        create.titleText.setText("");
        assertFalse(create.completeButton.isEnabled());
        // A name of 21 characters is refused just like an empty one, while a 5-character name
        // enables the button.
        create.titleText.setText("123456789012345678901");
        assertFalse(create.completeButton.isEnabled());
        create.titleText.setText("Gifts");
        assertTrue(create.completeButton.isEnabled());
        create.completeButton.performClick();
        Host.idle(300);
        // Creating the list through the gateway ends with the success toast.
        assertEquals("收藏夹创建成功", ShadowToast.getTextOfLatestToast());
    }
}
