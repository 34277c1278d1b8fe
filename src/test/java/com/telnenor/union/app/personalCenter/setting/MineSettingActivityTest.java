/*
 * Runs the settings screen under Robolectric against the canned gateway answers in the settings
 * folder, with a test user signed in. Each test builds a fresh screen through open(), which waits
 * for the list and returns it, and row() reads a row by its adapter position. The tests check the
 * row order and texts, the toast after a failed update check, that the switch state outlasts the
 * screen, the confirmed log out, and a load with no gateway.
 */
package com.telnenor.union.app.personalCenter.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen: its list from the gateway, the recommendation switch and log out. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {
    private SettingManager settings;
    private MineSettingActivity screen;

    @Before
    public void setUp() {
        // getResource gives null when the folder is not on the test classpath, and getPath then
        // throws, so setUp fails before any test runs.
        Host.boot(getClass().getResource("/gateway/settings").getPath());
        settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
    }

    private RecyclerView open() {
        screen = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // The 500 ms of idle time lets the load finish and the rows bind.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and row()
        // would then throw.
        Host.idle(500);
        return screen.findViewById(R.id.y5);
    }

    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsListTheServersRowsThenVersionSwitchLogoutAndPrivacy() {
        RecyclerView list = open();
        assertEquals("moonuser", ((TextView) screen.findViewById(R.id.a5f)).getText().toString());
        // Seven rows in all. The positions read below depend on this order.
        assertEquals(3 + 4, list.getAdapter().getItemCount());
        assertEquals("消息通知", ((TextView) row(list, 0).findViewById(R.id.a5h)).getText().toString());
        assertEquals("V4.3.1", ((TextView) row(list, 2).findViewById(R.id.a5c)).getText().toString());
        assertEquals("帮助中心", ((TextView) row(list, 3).findViewById(R.id.a5h)).getText().toString());
        row(list, 2).performClick();
        Host.idle(500);
        assertEquals(screen.getString(R.string.tip_check_update_fail), ShadowToast.getTextOfLatestToast());

        SwitchCompat recommend = row(list, 4).findViewById(R.id.a2s);
        assertTrue(recommend.isChecked());
        recommend.performClick();
        // The check reads the switch from a new instance of the screen, so it passes only if the
        // click was kept after the screen closed.
        screen.finish();
        list = open();
        assertFalse(((SwitchCompat) row(list, 4).findViewById(R.id.a2s)).isChecked());
    }

    @Test
    public void logOutAsksFirstThenSignsOut() {
        RecyclerView list = open();
        row(list, 5).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.r4), org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        // Cancelling must leave the session as it was. The same row then opens a new dialog, and
        // getLatestDialog returns that one.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(settings.isLogined());
        row(list, 5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertFalse(settings.isLogined());
    }

    @Test
    public void aFailedLoadLeavesOnlyLogOutAndSaysSo() {
        // Booting again with no gateway folder replaces the folder setUp chose, so the list load
        // gets no answer.
        Host.boot(null);
        RecyclerView list = open();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.rx), ShadowToast.getTextOfLatestToast());
    }
}
