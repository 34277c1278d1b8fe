/*
 * Robolectric tests of the account check that runs when a home screen opens. enterHome boots Host
 * with a gateway folder and optionally a config folder. It then stores a signed-in user in
 * SettingManager, starts BaseHomeActivity, idles, and returns the latest dialog. The tests count
 * shown dialogs by type to check that a prompt appears only once while it is showing, and that a
 * configured limit caps how many times it appears. AccountFatigueControlUtil keeps its counts for
 * the life of the process, so the limit test resets them.
 */
package com.telnenor.union.app.aalogin;

import android.app.Dialog;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.union.app.aalogin.view.AccountStatusTipDialog;
import com.telnenor.union.app.aalogin.view.TaokeRegisterDialog;
import com.telnenor.union.app.aalogin.view.utils.AccountFatigueControlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entering home checks the signed-in account and prompts when it is not in order. */
@RunWith(RobolectricTestRunner.class)
public class AccountCheckTest {
    private Dialog enterHome(String gateway) {
        return enterHome(gateway, null);
    }

    /**
     * When config is null, null is passed to Host.boot in its place; otherwise both names are
     * resolved against the test resources.
     */
    private Dialog enterHome(String gateway, String config) {
        Host.boot(getClass().getResource("/gateway/" + gateway).getPath(),
                config == null ? null : getClass().getResource("/config/" + config).getPath());
        // The user name, user id and sid are set before the home screen starts, so its check has a
        // signed-in account to look up.
        SettingManager settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
        Robolectric.buildActivity(BaseHomeActivity.class).setup();
        // Two idle steps, 2100 ms then 200 ms, let the home's delayed check run and its dialog
        // show. getLatestDialog returns null if no dialog has appeared.
        Host.idle(2100);
        Host.idle(200);
        return ShadowDialog.getLatestDialog();
    }

    private static long shown(Class<?> type) {
        // Counts every dialog of the given type shown so far in this test, including dismissed
        // ones.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void abnormalAccountIsPromptedOnceWhileThePromptStands() {
        Dialog dialog = enterHome("account-frozen");
        assertTrue(dialog instanceof AccountStatusTipDialog && dialog.isShowing());
        assertEquals("账号已冻结", ((TextView) dialog.findViewById(R.id.a5n)).getText().toString());
        // A second home screen opens while the first prompt is still showing. The count staying at
        // 1 shows that no second prompt is raised.
        Robolectric.buildActivity(BaseHomeActivity.class).setup();
        Host.idle(2300);
        assertEquals(1, shown(AccountStatusTipDialog.class));
    }

    @Test
    public void theConfiguredLimitEndsThePromptAfterItsCount() {
        try {
            // With the popup-limit config the prompt is shown on the first entry and dismissed,
            // then two more entries follow. Three entries give two prompts, so the limit ends the
            // prompt after two.
            enterHome("account-frozen", "popup-limit").dismiss();
            for (int i = 0; i < 2; i++) {
                Robolectric.buildActivity(BaseHomeActivity.class).setup();
                Host.idle(2300);
                ShadowDialog.getLatestDialog().dismiss();
            }
            assertEquals(2, shown(AccountStatusTipDialog.class));
            // after a reset the counts start again and the same limit holds
            AccountFatigueControlUtil.reset();
            // After reset, three more entries add two more prompts, 2 + 2 = 4, which means the
            // same limit applies from zero again.
            for (int i = 0; i < 3; i++) {
                Robolectric.buildActivity(BaseHomeActivity.class).setup();
                Host.idle(2300);
                ShadowDialog.getLatestDialog().dismiss();
            }
            assertEquals(4, shown(AccountStatusTipDialog.class));
        } finally {
            AccountFatigueControlUtil.reset(); // the counts live as long as the process
        }
    }

    @Test
    public void unregisteredAccountGetsTheRegisterPrompt() {
        // The account-register gateway answer leads to a TaokeRegisterDialog instead of the status
        // tip.
        assertTrue(enterHome("account-register") instanceof TaokeRegisterDialog);
    }
}
