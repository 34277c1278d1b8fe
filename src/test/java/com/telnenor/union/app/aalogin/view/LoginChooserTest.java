/*
 * Robolectric tests of the sign-in chooser. signIn boots Host with a gateway folder and clears
 * leftover queued pop-ups. It then taps the chooser's button, accepts the agreement dialog, checks
 * that LoginActivity is started, and reports a successful login through LoginService. The account
 * status in the gateway answer then decides the outcome: a register prompt over the chooser, or
 * the chooser finishing.
 */
package com.telnenor.union.app.aalogin.view;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.register.dialog.StatusRegisterDialog;
import com.telnenor.moon.ui.LoginActivity;
import com.telnenor.moon.ui.dialog.ProtocolGeneralDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import telnenor.com.unwviewbase.marketController.UNWDialogController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in chooser asks for the agreement, signs in, and hands the account status on. */
@RunWith(RobolectricTestRunner.class)
public class LoginChooserTest {
    private LoginChooserActivity signIn(String gateway) {
        // Host.boot returns the Application, which is used both to read started intents and to
        // reach LoginService.
        Application app = Host.boot(getClass().getResource("/gateway/" + gateway).getPath());
        for (int i = 0; i < 5; i++) {
            UNWDialogController.getInstance().close(); // pop-ups another test left queued
        }
        LoginChooserActivity chooser = Robolectric.buildActivity(LoginChooserActivity.class).setup().get();
        // Tapping the sign-in button must first show the ProtocolGeneralDialog, not start the
        // login screen.
        chooser.findViewById(R.id.login_chooser_button).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof ProtocolGeneralDialog);
        // Only clicking the agreement's R.id.ye view leads to LoginActivity being started.
        agreement.findViewById(R.id.ye).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login success is reported directly to LoginService instead of going through
        // LoginActivity. The 300 ms idle lets the chooser handle the account status.
        LoginService.getInstance(app).notifyLoginStateChanged(true);
        Host.idle(300);
        return chooser;
    }

    @Test
    public void virtualMemberGetsTheRegisterPromptOverTheChooser() {
        LoginChooserActivity chooser = signIn("account-virtual");
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The register prompt must be showing with its fixed message, and must contain an R.id.a72
        // view.
        assertTrue(prompt instanceof StatusRegisterDialog && prompt.isShowing());
        assertEquals("您还不是推广者，注册后即可推广赚钱", ((TextView) prompt.findViewById(R.id.yc)).getText().toString());
        assertNotNull(prompt.findViewById(R.id.a72));
        // The chooser stays open beneath the prompt.
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void normalMemberLeavesTheChooser() {
        // A normal account needs no prompt, so the chooser finishes after sign-in.
        assertTrue(signIn("account-normal").isFinishing());
    }
}
