/*
 * Robolectric tests of the MetaX pages, the home feed fragment, and the abilities, data parser and
 * widget registered in a page's container. Pages are opened with a metax url in the "uri" extra
 * and booted either with the metax gateway folder or with null. With the gateway the error
 * container stays GONE; with null it shows, and a retry after rebooting with the gateway hides it.
 * The ability tests reach each handler through the page's MetaXRegisterManager and read its effect
 * from the next started intent or from its callback result. The home feed tests send messages to
 * MetaXHomeFragment and drive its scroll listener to check the preference dialog and the home tab
 * icon.
 */
package com.telnenor.union.app.metax.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AKAbilityErrorResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.definewidgetnode.DXDataParserMoonUrlEncode;
import com.telnenor.moon.definewidgetnode.DXMoonSelectionListJoinButtonWidgetNode;
import com.telnenor.moon.definewidgetnode.JoinFavoritesLayout;
import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;
import com.telnenor.moon.features.preference.UserPreferenceDailog;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.moon.view.EtaoDraweeView;
import com.telnenor.union.app.messagelist.NewMsgListActivity;
import com.telnenor.union.app.metax.ability.MoonCallJSBridgeAbility;
import com.telnenor.union.app.metax.ability.MoonCheckNotificationStatusAbility;
import com.telnenor.union.app.metax.ability.MoonJumpAbility;
import com.telnenor.union.app.metax.ability.UnwOpenSystemNotificationAbility;
import com.telnenor.union.app.metaxhome.MetaXHomeActivity;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.telnenor.union.app.personalCenter.setting.MineSettingActivity;
import com.telnenor.unwdinamicxcontainer.diywidget.viewcontainer.ISViewContainer;
import com.telnenor.unwmetax.container.MetaXRegisterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MetaX pages, the home feed and the abilities their pages call. */
@RunWith(RobolectricTestRunner.class)
public class MetaXPagesTest {
    /**
     * The route carries the api, apiVersion, pageName and spm query parameters. pageName
     * Page_MetaX is later read back as the page's current page name.
     */
    private static final String PAGE = "moon://alirouter/metax?api=mtop.telnenor.moon.provider.metax.homepage.query"
            + "&apiVersion=1.0&pageName=Page_MetaX&spm=a21wq.1";

    private static String gateway() {
        return MetaXPagesTest.class.getResource("/gateway/metax").getPath();
    }

    private static <T extends Activity> T open(Class<T> page) {
        // Every page under test reads its route from the "uri" extra, so one intent shape serves
        // all three activities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("uri", PAGE);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue, or null once the queue is empty. Each
     * call consumes one intent.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pagesStartedByIntentOpenWithTheGatewayAnswer() {
        Host.boot(gateway());
        MetaXActivity page = open(MetaXActivity.class);
        MetaXHomeActivity home = open(MetaXHomeActivity.class);
        NewMsgListActivity messages = open(NewMsgListActivity.class);
        // One 500 ms idle serves all three pages. Each must then have hidden its error container,
        // which means the gateway answer was used.
        Host.idle(500);
        assertEquals(View.GONE, page.mIsViewContainer.getVisibility());
        assertEquals(View.GONE, home.mIsViewContainer.getVisibility());
        assertEquals(View.GONE, messages.mIsViewContainer.getVisibility());
        assertEquals("Page_MetaX", page.getCurrentPageName());
    }

    @Test
    public void failedPageShowsRetryAndRetryAsksAgain() {
        // Booting with null leaves the page with no successful answer, so after 500 ms its error
        // container is VISIBLE.
        Host.boot(null);
        MetaXActivity page = open(MetaXActivity.class);
        Host.idle(500);
        ISViewContainer error = page.mIsViewContainer;
        assertEquals(View.VISIBLE, error.getVisibility());
        // The gateway is booted before retry is tapped, so the repeated request succeeds and the
        // error container turns GONE.
        Host.boot(gateway());
        ((android.view.ViewGroup) error.getChildAt(0)).getChildAt(2).performClick();
        Host.idle(500);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void abilitiesAndFunctionsThePageCallsDoWhatTheyName() {
        Host.boot(null);
        MetaXActivity page = open(MetaXActivity.class);
        MetaXRegisterManager abilities = page.mMetaXActivityImpl.fetchMetaXRegisterManager();
        AKAbilityRuntimeContext context = new AKAbilityRuntimeContext(page);
        // Drains every intent the page start produced, so that started() afterwards returns only
        // what each ability starts.
        while (started() != null) {
            // drop what the page start asked for
        }
        JSONObject jump = new JSONObject();
        jump.put("url", AppPageInfo.PAGE_SETTING);
        // MoonJump is given PAGE_SETTING as its url and must start MineSettingActivity.
        abilities.getCustomEvent(MoonJumpAbility.MOONJUMP).build(null).execute(new AKBaseAbilityData("moonJump", jump), context, null);
        assertEquals(MineSettingActivity.class.getName(), started().getComponent().getClassName());

        // Notifications are switched off in the shadow, so the status ability reports "opened" as
        // the string "false".
        shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        JSONObject[] status = new JSONObject[1];
        abilities.getCustomEvent(MoonCheckNotificationStatusAbility.MOONCHECKNOTIFICATIONSTATUS).build(null)
                .execute(new AKBaseAbilityData("moonCheckNotificationStatus", new JSONObject()), context,
                        (key, result) -> status[0] = (JSONObject) result.getResult());
        assertEquals("false", status[0].getString("opened"));

        // Opening the system notification settings is checked only by the action of the intent it
        // starts.
        abilities.getCustomEvent(UnwOpenSystemNotificationAbility.UNWOPENSYSTEMNOTIFICATION).build(null)
                .execute(new AKBaseAbilityData("unwOpenSystemNotification", new JSONObject()), context, null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().getAction());

        // a bridge call to a plugin the app does not have ends with an error
        JSONObject bridge = new JSONObject();
        bridge.put("class", "NoSuchPlugin");
        bridge.put("api", "x");
        assertTrue(abilities.getCustomEvent(MoonCallJSBridgeAbility.MOONCALLJSBRIDGE).build(null)
                .execute(new AKBaseAbilityData("moonCallJSBridge", bridge), context, null) instanceof AKAbilityErrorResult);

        // Worked example for the url-encode parser: "a b/c" becomes "a+b%2Fc", with the space
        // written as + and the slash as %2F.
        assertEquals("a+b%2Fc", page.mMetaXActivityImpl.getMetaXContainer().mDxEngine
                .getDataParser(DXDataParserMoonUrlEncode.DX_PARSER_MOONURLENCODE).evalWithArgs(new Object[]{"a b/c"}, null));

        // the join button of a listed item shows the saved mark the app holds for it
        JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked("7", "true");
        DXMoonSelectionListJoinButtonWidgetNode join = (DXMoonSelectionListJoinButtonWidgetNode) page.mMetaXActivityImpl
                .getMetaXContainer().mDxEngine.getWidget(DXMoonSelectionListJoinButtonWidgetNode.DXMOONSELECTIONLISTJOINBUTTON_MOONSELECTIONLISTJOINBUTTON).build(null);
        // The widget's order of calls is used here: set the item id attribute, create the view,
        // then render. Rendering reads the cached "true" for item 7 and checks the button.
        join.onSetStringAttribute(DXMoonSelectionListJoinButtonWidgetNode.DXMOONSELECTIONLISTJOINBUTTON_ITEMID, "7");
        JoinFavoritesLayout button = (JoinFavoritesLayout) join.onCreateView(page);
        join.onRenderView(page, button);
        assertTrue(button.checked);
    }

    /**
     * The home feed is added into BottomNavActivity's R.id.p9 container. After 500 ms with the
     * gateway, its error container is GONE.
     */
    @Test
    public void homeFeedLoadsTheHomePageAndAsksForPreferencesOnce() {
        Host.boot(gateway());
        BottomNavActivity host = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        MetaXHomeFragment feed = MetaXHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(R.id.p9, feed).commitNow();
        Host.idle(500);
        assertEquals(View.GONE, feed.mIsViewContainer.getVisibility());

        int[] replies = new int[1];
        // Each reply increments the counter. Clicking R.id.a_d in the preference dialog must
        // produce exactly one reply.
        feed.onReceiveMessage("tryShowPreferenceDialog", new JSONObject(), result -> replies[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPreferenceDailog && dialog.isShowing());
        dialog.findViewById(R.id.a_d).performClick();
        assertEquals(1, replies[0]);
        // After ShadowDialog is reset, a second tryShowPreferenceDialog shows no dialog, which
        // means the feed asks only once. A null reply handler is passed here.
        ShadowDialog.reset();
        feed.onReceiveMessage("tryShowPreferenceDialog", new JSONObject(), null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void scrollingTheFeedSwapsTheHomeTabIcon() {
        Host.boot(gateway());
        BottomNavActivity host = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        // A single home tab with its own image view is installed at index 0, so the feed's icon
        // changes can be read from that view.
        BottomNavActivity.BottomNavItem homeTab = new BottomNavActivity.BottomNavItem();
        homeTab.mImgView = new EtaoDraweeView(host);
        host.mBottomNavItemList = Collections.singletonList(homeTab);
        BottomNavActivity.mCurrentIndex = 0;
        MetaXHomeFragment feed = MetaXHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(R.id.p9, feed).commitNow();
        Host.idle(500);

        // Scrolling to first-visible position 3 puts a TransitionDrawable on the tab icon.
        feed.mBuilder.build().onScrollListener.findFirstVisibleItemPosition(3);
        Host.idle(100);
        TransitionDrawable scrolled = (TransitionDrawable) homeTab.mImgView.getDrawable();
        // Moving on to position 5 keeps the very same drawable instance, so scrolling further does
        // not swap the icon again.
        feed.mBuilder.build().onScrollListener.findFirstVisibleItemPosition(5);
        Host.idle(100);
        assertSame(scrolled, homeTab.mImgView.getDrawable());
        // Returning to position 0 replaces the drawable, so the icon swaps back.
        feed.mBuilder.build().onScrollListener.findFirstVisibleItemPosition(0);
        Host.idle(100);
        assertTrue(homeTab.mImgView.getDrawable() != scrolled);
    }
}
