/*
 * Boots the app with no gateway answers and listens on the local broadcast that the application
 * sends when the sign-in state changes. It then feeds the sign-in SDK's logout and login-failed
 * events into the app and checks what comes out. Finally it opens ResultActivity and checks that
 * it closes itself with its failure message.
 */
package com.telnenor.moon;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sign-in SDK's events as the application's receiver and the SSO result screen take them. */
@RunWith(RobolectricTestRunner.class)
public class SignInEventsTest {

    @Test
    public void signInEventsReachTheAppAndTheSsoResultScreenCloses() {
        Application app = Host.boot(null);
        // Lets the application's start work finish so its receiver is registered before any event
        // is sent.
        Host.idle(100);
        final List<Boolean> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default is true, so the false this test asserts can only come from the extra
                // itself.
                states.add(intent.getBooleanExtra("action_login_state_change", true));
            }
        }, new IntentFilter("action_login_state_change"));

        // Logout and login-failed are both sent before a single idle, so their effects are checked
        // together.
        LoginBroadcastHelper.sendLoginBroadcast(app, LoginAction.NOTIFY_LOGOUT);
        LoginBroadcastHelper.sendLoginBroadcast(app, LoginAction.NOTIFY_LOGIN_FAILED);
        Host.idle(100);
        // The two events give exactly one state broadcast, carrying false. The failure produces
        // the hint toast.
        assertEquals(1, states.size());
        assertEquals(false, states.get(0));
        assertEquals(app.getString(R.string.login_failed_hint), ShadowToast.getTextOfLatestToast());

        // Built with no intent extras. After the idle, the screen must already be finishing and
        // must have shown its own failure text.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        Host.idle(100);
        assertTrue(result.isFinishing());
        assertEquals("手淘免登失败", ShadowToast.getTextOfLatestToast());
    }
}
