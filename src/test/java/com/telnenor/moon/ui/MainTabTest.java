/*
 * Checks the main tab screen under Robolectric. start() builds the screen fully and idles 3100 ms,
 * then each test drives tabs, intents, keys or the message badge and reads the tab host, the tab
 * views and the started intents. The signed-in state comes either from SettingManager or from a
 * session registered on the Mtop instance. setUp boots with no resource folder and clears the
 * first flag.
 */
package com.telnenor.moon.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.msgcenter.MsgCenterModule;
import com.telnenor.moon.network.api.domin.MtopMsgResponseDataBO;
import com.telnenor.moon.service.BeanContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import mtopsdk.mtop.intf.Mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, deep link, badges, sign-in gate and exit confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
    private SettingManager settings;

    @Before
    public void setUp() {
        Host.boot(null);
        settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
    }

    /**
     * Builds and sets up the main screen, then idles 3100 ms before any test touches it; the
     * controller is returned so tests can deliver new intents.
     */
    private ActivityController<MainTabActivity> start() {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        Host.idle(3100);
        return c;
    }

    private TabWidget tabs(MainTabActivity a) {
        return a.findViewById(android.R.id.tabs);
    }

    @Test
    public void fourTabsAndTheIndexLinkPicksOne() {
        ActivityController<MainTabActivity> c = start();
        MainTabActivity a = c.get();
        TabHost host = a.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs(a).getTabCount());
        assertEquals(a.getString(R.string.tab_mine),
                ((TextView) tabs(a).getChildTabViewAt(3).findViewById(android.R.id.title)).getText().toString());
        assertEquals(0, host.getCurrentTab());
        // The index query parameter picks the tab: me selects the fourth tab, index 3.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("moon://main?index=me")));
        assertEquals(3, host.getCurrentTab());
        // An unknown index leaves the current tab unchanged at 3 rather than resetting it to 0.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("moon://main?index=unknown")));
        assertEquals(3, host.getCurrentTab());
    }

    @Test
    public void accountTabAsksForSignInWhenSignedOut() {
        MainTabActivity a = start().get();
        tabs(a).getChildTabViewAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other activities the screen started until the sign-in screen's intent turns
        // up.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The tab host stays on tab 0, so a signed-out tap does not switch tabs.
        assertEquals(0, ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void accountTabOpensWithASession() {
        MainTabActivity a = start().get();
        // what LoginService does once the user has signed in
        Mtop.instance(null).registerSessionInfo("sid-1", "ecode-1", "2088");
        tabs(a).getChildTabViewAt(1).performClick();
        assertEquals(1, ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void unreadBadgeCapsAt99() {
        // The settings give a signed-in user with a sid, and the message cache holds one entry
        // with 150 unread, which the badge reads.
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
        MtopMsgResponseDataBO account = new MtopMsgResponseDataBO();
        account.setUnreadMessageCount(150);
        MsgCenterModule.getInstance().storeMsgListToCache(Collections.singletonList(account));
        MainTabActivity a = start().get();
        // Called directly to refresh the badge from the cache filled above.
        a.showMessageNum();
        TextView badge = tabs(a).getChildTabViewAt(2).findViewById(R.id.update_tip_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 150 exceeds the two-digit cap, so the badge shows 99+ instead of the count.
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainTabActivity a = start().get();
        // onKeyDown returns true for Back, so the key is consumed and an alert with the leave hint
        // is shown instead of closing the screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.leave_hint), shadowOf(dialog).getMessage().toString());
    }
}
