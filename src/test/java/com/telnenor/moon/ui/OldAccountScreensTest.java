/*
 * Runs the income report, the message detail page and the old main screen against a local server
 * process. Each test has Host.serve start the process from a folder under /server, and tearDown
 * destroys it. setUp puts a signed-in user into SettingManager: user id 2088, a nick, a token and
 * member id 301, which the screens send in their requests and display. Robolectric's web views do
 * not fetch pages, so loadedPage reads each page itself from the last loaded address.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The token-checked income report; the message page; the old main screen. They ask
 * the old account server: the server program of stubs/answerserver on src/test/resources/server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
    private SettingManager settings;
    /**
     * Set by serve; every test calls serve before tearDown destroys the process.
     */
    private Process server;

    @Before
    public void setUp() {
        Host.boot(null);
        settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setUserNick("moonuser");
        settings.setToken("token-7");
        settings.setMemberId(301);
    }

    @After
    public void tearDown() {
        server.destroy();
    }

    private void serve(String answers) throws IOException {
        server = Host.serve(getClass().getResource("/server/" + answers).getPath());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page the web view shows, once it has loaded one: its address and the server's text. */
    private static String loadedPage(WebView web) throws IOException {
        // Waits until the web view has been told to load an address, then opens that address
        // itself and returns it together with the trimmed UTF-8 body, separated by a space.
        Host.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return url + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    public void aValidTokenOpensTheIncomeReportAndTheMessagePage() throws Exception {
        serve("account");
        // The page addresses use the port given by this system property.
        String host = "http://localhost:" + System.getProperty("moon.server.port");
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The report address carries type 1, the user id and token from setUp, and accountType 0.
        assertEquals(host + "/moon/account/report?type=1&userId=2088&token=token-7&accountType=0"
                + " <html><body><h1>收入报表</h1><p>今日预估 12.50</p></body></html>", loadedPage(a.findViewById(R.id.webview)));

        Intent message = new Intent().putExtra("type", 1).putExtra("sid", 40L);
        MessageDetailActivity m = Robolectric.buildActivity(MessageDetailActivity.class, message).setup().get();
        // The message page uses the intent's sid, 40, as its id, with the same user id and token.
        assertEquals(host + "/moon/message/detail?id=40&userId=2088&token=token-7&accountType=0"
                + " <html><body><h1>结算通知</h1><p>本月收入已结算</p></body></html>", loadedPage(m.findViewById(R.id.webview)));
    }

    @Test
    public void anInvalidTokenLeadsToSignInAndAFailedCheckShowsTheMessage() throws Exception {
        serve("token-invalid");
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // With an invalid token, the report screen finishes itself and starts the sign-in screen.
        Host.idleUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Stopping the server and waiting for it to exit makes the next start's token check fail
        // instead of getting an answer.
        server.destroy();
        server.waitFor();
        Robolectric.buildActivity(AccountActivity.class).setup();
        // the start's own sign-in failure may have left its toast already
        String failed = a.getString(R.string.failled_to_login);
        Host.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    private static String cells(GridView grid) {
        // Builds each grid cell's view from the adapter with no view to reuse and joins the value
        // texts with spaces, giving for example 7 12.50 3456.78.
        String[] cells = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_value)).getText().toString();
        }
        return String.join(" ", cells);
    }

    @Test
    public void oldMainScreenShowsTheAccountGridAndIncomeAndItsDrawerSwitchesAndLogsOut() throws Exception {
        serve("account");
        ActivityController<MoonActivity> c = Robolectric.buildActivity(MoonActivity.class).setup();
        MoonActivity a = c.get();
        GridView grid = a.findViewById(R.id.gridview);
        // Waits until the first cell reads 7, followed by more cells, before comparing the whole
        // grid.
        Host.idleUntil(() -> cells(grid).startsWith("7 "));
        assertEquals("7 12.50 3456.78", cells(grid));
        StringBuilder income = new StringBuilder();
        // Each of the five income fields on the second page is appended with a space after it,
        // hence the space at the end of the expected text.
        for (int id : new int[]{R.id.component_income, R.id.search_income, R.id.self_income, R.id.api_income, R.id.other_income}) {
            income.append(((TextView) a.pages.get(1).findViewById(id)).getText()).append(' ');
        }
        assertEquals("1.5 2.25 3.0 4.75 0.5 ", income.toString());
        assertEquals("moonuser", ((TextView) a.findViewById(R.id.account_nick)).getText().toString());
        assertEquals("301", ((TextView) a.findViewById(R.id.account_id)).getText().toString());

        // Tapping the switch stores the receive-message setting; a newly built screen reads it
        // back and shows the off picture.
        a.findViewById(R.id.recive_message_btn).performClick();
        c.pause().stop().destroy();
        a = Robolectric.buildActivity(MoonActivity.class).setup().get();
        assertFalse(settings.isRecieveMessage());
        assertEquals(R.drawable.switch_off, shadowOf(((android.widget.ImageView) a.findViewById(R.id.recive_message_btn)).getDrawable()).getCreatedFromResId());

        while (nextStarted() != null) {
            // drop the message service and what else the screen started
        }
        // Logging out clears the signed-in state and starts the sign-in screen as the next
        // activity.
        a.findViewById(R.id.login_out).performClick();
        assertFalse(settings.isLogined());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
