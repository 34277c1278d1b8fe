/*
 * Boots the app against the messages gateway folder with a stored user, opens the main tab screen
 * and checks that the third tab's unread badge starts hidden. A login-state broadcast must then
 * make the badge visible with the text 7. The message centre singleton must report the same 7,
 * which ties the badge text to the module's count.
 */
package com.telnenor.moon.msgcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** After sign-in the message centre loads the accounts and the tab badge shows their unread sum. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterModuleTest {
    @Test
    public void signInLoadsTheAccountsAndTheBadgeShowsTheirUnreadSum() {
        Host.boot(getClass().getResource("/gateway/messages").getPath());
        SettingManager settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
        settings.setCurUser("moonuser");
        settings.setUserNick("moonuser");
        settings.setUserId(2088);
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Host.idle(3100);
        // getChildTabViewAt is zero-based, so index 2 is the third tab.
        TextView badge = ((TabWidget) a.findViewById(android.R.id.tabs)).getChildTabViewAt(2)
                .findViewById(R.id.update_tip_msg);
        assertEquals(View.GONE, badge.getVisibility());

        BeanContext.get(LocalBroadcastManager.class).sendBroadcast(
                new Intent("action_login_state_change").putExtra("action_login_state_change", true));
        // Polls in 100 ms steps for at most 20 rounds, about two seconds, and stops as soon as the
        // badge is visible. The assertion below fails if the badge never appeared.
        for (int i = 0; i < 20 && badge.getVisibility() != View.VISIBLE; i++) {
            Host.idle(100);
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());
        assertEquals(7, MsgCenterModule.getInstance().getUnreadMsgCount());
    }
}
