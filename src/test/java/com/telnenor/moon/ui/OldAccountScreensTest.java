package com.telnenor.moon.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.volley.VolleyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: the token-checked income report; J18: the old main screen. Both ask the old account server. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
    private final Map<String, String> server = new HashMap<>();
    private SettingManager settings;

    /** The old account server, as the host's network: answers by URL, no answer is a lost connection. */
    @Before
    public void setUp() throws Exception {
        Host.boot(null);
        settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setUserNick("moonuser");
        settings.setToken("token-7");
        settings.setMemberId(301);
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            String body = server.get(request.getUrl());
            if (body == null) {
                throw new NoConnectionError();
            }
            return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
        }, 1);
        queue.start();
        Field field = VolleyManager.class.getDeclaredField("mHttpRequestQueue");
        field.setAccessible(true);
        field.set(null, queue);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private AccountActivity account(String tokenCheck) {
        server.put(RuntimeEnvironment.getApplication().getString(R.string.token_check_url), tokenCheck);
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Host.idle(500);
        return a;
    }

    @Test
    public void aValidTokenOpensTheIncomeReport() {
        AccountActivity a = account("{\"valid\":true}");
        WebView web = a.findViewById(R.id.webview);
        assertEquals(a.getString(R.string.account_report_url) + "?type=1&userId=2088&token=token-7&accountType=0",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anInvalidTokenLeadsToSignInAndAFailedCheckShowsTheMessage() {
        AccountActivity a = account("{\"valid\":false}");
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        account(null);
        assertEquals(a.getString(R.string.failled_to_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldMainScreenShowsTheAccountGridAndIncomeAndItsDrawerSwitchesAndLogsOut() {
        server.put(RuntimeEnvironment.getApplication().getString(R.string.account_detail_url),
                "{\"success\":true,\"result\":{\"todayPayCount\":7,\"todayEstimateIncome\":12.5,"
                        + "\"sumEstimateIncome\":3456.78,\"sumPayCount\":90,\"level\":2,\"income\":{\"componentIncome\":1.5,"
                        + "\"searchIncome\":2.25,\"selfIncome\":3.0,\"apiIncome\":4.75,\"otherIncome\":0.5}}}");
        ActivityController<MoonActivity> c = Robolectric.buildActivity(MoonActivity.class).setup();
        Host.idle(500);
        MoonActivity a = c.get();
        GridView grid = a.findViewById(R.id.gridview);
        String[] cells = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_value)).getText().toString();
        }
        assertEquals("7 12.50 3456.78", String.join(" ", cells));
        StringBuilder income = new StringBuilder();
        for (int id : new int[]{R.id.component_income, R.id.search_income, R.id.self_income, R.id.api_income, R.id.other_income}) {
            income.append(((TextView) a.pages.get(1).findViewById(id)).getText()).append(' ');
        }
        assertEquals("1.5 2.25 3.0 4.75 0.5 ", income.toString());
        assertEquals("moonuser", ((TextView) a.findViewById(R.id.account_nick)).getText().toString());
        assertEquals("301", ((TextView) a.findViewById(R.id.account_id)).getText().toString());

        a.findViewById(R.id.recive_message_btn).performClick();
        c.pause().stop().destroy();
        a = Robolectric.buildActivity(MoonActivity.class).setup().get();
        assertFalse(settings.isRecieveMessage());
        assertEquals(R.drawable.switch_off, shadowOf(((android.widget.ImageView) a.findViewById(R.id.recive_message_btn)).getDrawable()).getCreatedFromResId());

        while (nextStarted() != null) {
            // drop the message service and what else the screen started
        }
        a.findViewById(R.id.login_out).performClick();
        assertFalse(settings.isLogined());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
