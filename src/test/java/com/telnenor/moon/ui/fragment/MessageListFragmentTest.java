/*
 * Seeds one stored message for user 2088 through the message DAO, boots against the messages
 * gateway folder, opens the message tab and waits for three rows. The tests check row order and
 * labels and that a tap marks a row read and opens a page. They also check that a second pull
 * stores no duplicate rows and that the fetched ids are saved in settings. The notice and message
 * filters, mark-all-read and delete are covered too. Conditions are polled through await rather
 * than checked once.
 */
package com.telnenor.moon.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.MainTabActivity;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.telnenor.moon.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab lists stored messages, fetches new ones, filters, marks read, deletes, opens one. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {
    /**
     * Used both as the signed-in user id and as the subscriber of the seeded row, so the DAO
     * queries by this id find it.
     */
    private static final long USER = 2088;
    private SettingManager settings;
    private MessageDao dao;

    @Before
    public void setUp() throws Exception {
        Host.boot(getClass().getResource("/gateway/messages").getPath());
        settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
        settings.setCurUser("moonuser");
        settings.setUserId(USER);
        dao = DAOManager.getInstace().getMessageDao(RuntimeEnvironment.getApplication());
        // The seeded row has server id 5 and type 0; the fetch adds two more, giving the three
        // rows openTab waits for.
        P_Message stored = new P_Message();
        stored.setServer_id(5);
        stored.setPub_user_id(1);
        stored.setSub_user_id(USER);
        stored.setType(0);
        stored.setTitle("旧公告");
        stored.setCreate_time(1690000000000L);
        dao.addMessage(stored);
    }

    private MessageListFragment openTab() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Host.idle(3100);
        ((TabWidget) a.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        Host.idle(100);
        MessageListFragment f = (MessageListFragment) a.getSupportFragmentManager().findFragmentByTag("message");
        // The stored row plus the fetched ones come to three, so reaching that count means the
        // fetch has landed.
        await(() -> rows(f).getCount() == 3);
        return f;
    }

    private static ListView list(MessageListFragment f) {
        return ((PullDownView) f.getView().findViewById(R.id.pulldown_view)).getListView();
    }

    /**
     * The list carries header views, so the adapter is unwrapped to reach the message rows.
     */
    private static ListAdapter rows(MessageListFragment f) {
        return ((HeaderViewListAdapter) list(f).getAdapter()).getWrappedAdapter();
    }

    private static String title(MessageListFragment f, int row) {
        return ((P_Message) rows(f).getItem(row)).getTitle();
    }

    /**
     * Polls up to 60 times with 100 ms of idle, six seconds at most, and returns without error on
     * timeout, leaving the next assertion to fail.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Host.idle(100);
        }
    }

    @Test
    public void tabShowsStoredAndFetchedMessagesAndATapOpensOne() {
        MessageListFragment f = openTab();
        // The fetched message comes first and the seeded one third; the content line puts the type
        // label in brackets before the title.
        assertEquals("推广计划已通过", title(f, 0));
        assertEquals("旧公告", title(f, 2));
        View row = rows(f).getView(0, null, list(f));
        assertEquals("[" + f.getString(R.string.type_message) + "] 推广计划已通过",
                ((TextView) row.findViewById(R.id.msg_content)).getText().toString());

        list(f).performItemClick(row, 0, 0);
        // After the tap, the first row the DAO returns for the user is expected to have status 1.
        assertEquals(1, dao.findMessages(USER).get(0).getStatus());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other screens may be started first, so intents are removed until the share web view
        // appears; the loop throws if the queue runs out.
        while (!ShareWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next.getStringExtra(ShareWebViewActivity.EXTRA_URL).contains("id=40"));
    }

    @Test
    public void aPullStoresEachMessageOnceAndAdvancesTheIds() {
        MessageListFragment f = openTab();
        // After the first fetch, settings hold 40 as the message id and 12 as the notice id.
        assertEquals(40, settings.getMessageId());
        assertEquals(12, settings.getNoticeId());
        Object shown = rows(f).getItem(0);
        f.onRefresh();
        // Waiting for the first row to be a different object shows that the list was rebuilt; the
        // DAO must still hold three rows, not extra copies.
        await(() -> rows(f).getItem(0) != shown);
        assertEquals(3, rows(f).getCount());
        assertEquals(3, dao.findMessages(USER).size());

        // With mtop.gateway.dir set to empty, the next pull is expected to fail with the
        // server-failure toast, while the stored rows stay and the message filter shows one.
        System.setProperty("mtop.gateway.dir", "");
        f.getView().findViewById(R.id.message_btn).performClick();
        f.onRefresh();
        await(() -> f.getString(R.string.msg_update_failed_for_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(f.getString(R.string.msg_update_failed_for_server), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(f).getCount());
    }

    @Test
    public void filterMarkAllReadAndDelete() {
        MessageListFragment f = openTab();
        f.getView().findViewById(R.id.notice_btn).performClick();
        Host.idle(100);
        assertEquals(2, rows(f).getCount());
        f.getView().findViewById(R.id.message_btn).performClick();
        Host.idle(100);
        assertEquals(1, rows(f).getCount());

        // A RoboMenuItem with the mark-read id drives the menu handler directly; afterwards no
        // status-0 rows remain for the user.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_mark_read));
        Host.idle(100);
        assertEquals(0, dao.getMessageCountByStatus(USER, 0));
        assertEquals(1, ((P_Message) rows(f).getItem(0)).getStatus());

        // The row's right icon deletes it: the filtered list empties and the DAO drops from three
        // rows to two.
        rows(f).getView(0, null, list(f)).findViewById(R.id.right_icon).performClick();
        assertEquals(0, rows(f).getCount());
        assertEquals(2, dao.findMessages(USER).size());
    }
}
