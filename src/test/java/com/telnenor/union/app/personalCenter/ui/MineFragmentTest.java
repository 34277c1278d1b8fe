/*
 * Starts the main tabbed screen with a user signed in, against the gateway answers in the mine
 * folder, and switches to the fourth tab. mineTab() does the whole set-up and returns the screen.
 * The tests then find the fragment tagged mine and check its user line, where its settings icon
 * leads, and one of its fields.
 */
package com.telnenor.union.app.personalCenter.ui;

import android.widget.TabWidget;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.MainTabActivity;
import com.telnenor.union.app.personalCenter.setting.MineSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private SettingManager settings;

    /** The main screen, signed in, with the mine tab chosen. */
    private MainTabActivity mineTab() {
        Host.boot(getClass().getResource("/gateway/mine").getPath());
        settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Host.idle(3100);
        ((TabWidget) tab.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        Host.idle(500);
        return tab;
    }

    @Test
    public void mineTabShowsTheUserFromTheGatewayAndItsSettingsIconOpensSettings() {
        MainTabActivity tab = mineTab();
        assertTrue(tab.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
        assertTrue(settings.isLogined());
        assertEquals("moonuser的推广中心", ((TextView) tab.findViewById(R.id.a5o)).getText().toString());
        // getNextStartedActivity returns the oldest started intent not yet taken. The check
        // therefore fails if the screen started some other activity before the settings one.
        tab.findViewById(R.id.ri).performClick();
        assertEquals(MineSettingActivity.class.getName(),
                shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabFindsItsBulletinBoardInTheResourcesTheMainScreenFetched() {
        MineFragment mine = (MineFragment) mineTab().getSupportFragmentManager().findFragmentByTag("mine");
        // The test checks only that the field is set, not what it holds.
        assertNotNull(mine.mUNWDinamicXEngineTop);
    }
}
