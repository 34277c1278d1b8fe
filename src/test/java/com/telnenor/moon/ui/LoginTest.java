/*
 * Drives the sign-in screen under Robolectric: each test boots the app, sometimes against a test
 * resource folder, types a nick and password, taps the sign-in button and idles the main looper
 * before it checks settings, toasts and views. The account-tab test reaches the screen through the
 * intent the main screen starts. The other tests start it directly with a null intent. setUp boots
 * with no folder and fetches SettingManager, which the assertions query after any later boot.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password sign-in through the app's screen and LoginService, its failures and its checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SettingManager settings;

    @Before
    public void setUp() {
        Host.boot(null);
        settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
    }

    /**
     * Returns the file path of the test resource folder /gateway/<folder> for Host.boot;
     * Class.getResource gives null for a missing folder, so a wrong name fails here with a
     * NullPointerException.
     */
    static String gateway(String folder) {
        return LoginTest.class.getResource("/gateway/" + folder).getPath();
    }

    /**
     * Idles six times for 500 ms, 3000 ms in all; each submit and each new check-code request
     * waits this long before its assertions.
     */
    private static void settle() {
        for (int i = 0; i < 6; i++) {
            Host.idle(500);
        }
    }

    /**
     * Starts the sign-in screen with the given intent (null when a test opens it directly), fills
     * both fields, taps the button and settles; the screen is returned so callers can check
     * whether it finished and what its fields hold.
     */
    private static LoginActivity submit(Intent intent, String nick, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.nick)).setText(nick);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        settle();
        return login;
    }

    @Test
    public void signInFromTheAccountTabStoresTheSessionAndShowsTheReport() {
        Host.boot(gateway("signin"));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The same 3100 ms wait MainTabTest.start uses after building the main screen.
        Host.idle(3100);
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the account tab while signed out starts the sign-in screen; any other started
        // intents queued ahead of it are skipped.
        while (!LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        LoginActivity login = submit(next, "moonuser", "secret");
        // A good sign-in finishes the screen and stores the user id, sid, token and member id from
        // the resource answers, sets a web cookie carrying the user id, and leaves the main screen
        // on tab 1 with the account amount filled in.
        assertTrue(login.isFinishing());
        assertEquals("2088", settings.getUserId());
        assertEquals("sid-7", settings.getSid());
        assertEquals("token-7", settings.getToken());
        assertEquals("301", settings.getMemberId());
        assertTrue(CookieManager.getInstance().getCookie("http://taobao.com").contains("unb=2088"));
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals("￥12,345.60", ((TextView) main.findViewById(R.id.account_num)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Host.boot(gateway("signin-wrong"));
        // A refused password keeps the user signed out and the screen open, shows the server's
        // text in a toast and empties the password field.
        LoginActivity login = submit(null, "moonuser", "wrong");
        assertEquals("账户名或密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isLogined());
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void aRequiredCheckCodeShowsItsField() {
        Host.boot(gateway("signin-checkcode"));
        LoginActivity login = submit(null, "moonuser", "secret");
        assertEquals(View.VISIBLE, login.findViewById(R.id.checkCode_layout).getVisibility());
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isLogined());
        // a new code asked for by tapping the picture comes without data: the screen says so
        login.findViewById(R.id.checkCode_ImageView).performClick();
        settle();
        assertEquals(login.getString(R.string.get_checkcode_failed_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNickOrPasswordIsRefusedBeforeAnyRequest() {
        // Clears toasts left by earlier tests so the null check at the end sees only this test's.
        ShadowToast.reset();
        LoginActivity login = submit(null, "", "secret");
        assertEquals(login.getString(R.string.error_nick_required),
                ((EditText) login.findViewById(R.id.nick)).getError().toString());
        // A fresh screen with a nick but no password: the progress view stays hidden and no toast
        // appears, so no request was made.
        login = submit(null, "moonuser", "");
        assertEquals(View.GONE, login.findViewById(R.id.login_status).getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }
}
