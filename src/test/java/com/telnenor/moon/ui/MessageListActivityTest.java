/*
 * Exercises the message list, the seller message list and the message detail screen against the
 * database and the test resource folder /gateway/messages. setUp stores one type-0 message for
 * user 2088 through MessageDao, so each list starts with a known row. The tests then refresh,
 * filter, open or delete rows and check both the adapter and the DAO. rows() and menuItem() read a
 * list's own rows and the latest popup menu.
 */
package com.telnenor.moon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.model.Message2;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the older screens: the message list and the message detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private SettingManager settings;
    private MessageDao dao;

    @Before
    public void setUp() throws Exception {
        Host.boot(getClass().getResource("/gateway/messages").getPath());
        settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        // The DAO is kept so tests can check stored status and deletion directly, apart from the
        // screens.
        dao = DAOManager.getInstace().getMessageDao(RuntimeEnvironment.getApplication());
        P_Message stored = new P_Message();
        stored.setServer_id(5);
        stored.setPub_user_id(1);
        stored.setPub_user_name("联盟");
        stored.setSub_user_id(2088);
        stored.setType(0);
        stored.setTitle("旧公告");
        stored.setContext("旧公告内容");
        stored.setCreate_time(1690000000000L);
        dao.addMessage(stored);
    }

    /**
     * PullDownView's ListView adapter is a HeaderViewListAdapter; unwrapping it makes counts and
     * items leave out header and footer views.
     */
    private static ListAdapter rows(Activity a) {
        ListView list = ((PullDownView) a.findViewById(R.id.pulldown_view)).getListView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Finds a menu entry in the most recently shown popup window, the one the command button
     * opens.
     */
    private static View menuItem(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Builds the message list, then idles 100 ms before tests read its rows.
     */
    private MessageListActivity openList() {
        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        Host.idle(100);
        return a;
    }

    @Test
    public void listClearsTheNewCountPullsNewMessagesFiltersAndOpensOne() {
        settings.setNewMsgNum(3);
        MessageListActivity a = openList();
        // Opening the list resets the new-message count from 3 to 0 and shows only the stored
        // message.
        assertEquals(0, settings.getNewMsgNum());
        assertEquals(1, rows(a).getCount());

        a.onRefresh();
        // Waits up to 20 steps of 100 ms for the refresh to bring the list to 3 rows, and stops as
        // soon as it does.
        for (int i = 0; i < 20 && rows(a).getCount() < 3; i++) {
            Host.idle(100);
        }
        assertEquals(3, rows(a).getCount());
        // The message button filters the 3 rows down to 1.
        a.findViewById(R.id.message_btn).performClick();
        Host.idle(100);
        assertEquals(1, rows(a).getCount());

        ListView list = ((PullDownView) a.findViewById(R.id.pulldown_view)).getListView();
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The opened row's sid is 40, while the stored message was given server id 5; opening the
        // row also sets its stored status to 1.
        assertEquals(40, detail.getLongExtra("sid", 0));
        assertEquals(1, dao.getMessageByID(detail.getLongExtra("cid", 0)).getStatus());
    }

    @Test
    public void sellerListShowsStoredMessagesWhenTheFetchFailsAndMarksAllRead() throws Exception {
        for (int id = 6; id <= 7; id++) {
            P_Message seller = new P_Message();
            seller.setServer_id(id);
            seller.setSub_user_id(2088);
            seller.setType(1);
            seller.setTitle("卖家消息" + id);
            dao.addMessage(seller);
        }
        System.setProperty("mtop.gateway.dir", "");
        SellerMsgActivity a = Robolectric.buildActivity(SellerMsgActivity.class).setup().get();
        String failed = a.getString(R.string.msg_update_failed_for_server);
        // Polls for up to 2 s, in 100 ms steps, for the fetch-failure toast; the two stored seller
        // messages are listed even so.
        for (int i = 0; i < 20 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Host.idle(100);
        }
        assertEquals(2, rows(a).getCount());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_mark_read, 0);
        // Mark-read leaves no message of user 2088 with status 0.
        assertEquals(0, dao.getMessageCountByStatus(2088, 0));
    }

    @Test
    public void detailSharesTheMessageBySmsAndDeletesIt() {
        MessageListActivity list = openList();
        ((PullDownView) list.findViewById(R.id.pulldown_view)).getListView().performItemClick(null, 0, 0);
        Message2 shown = (Message2) rows(list).getItem(0);
        // With no active network, the detail screen shows its no-net toast.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity detail = Host.follow(list);
        assertEquals(detail.getString(R.string.msg_detail_no_net), ShadowToast.getTextOfLatestToast());

        View command = detail.findViewById(R.id.actionbar_command);
        assertEquals(View.VISIBLE, command.getVisibility());
        command.performClick();
        menuItem(R.id.share).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The SMS body starts with the content, a newline, the publisher name and the date; the
        // date is matched only up to the tens digit of the day, since the local day of the stored
        // time can differ by time zone.
        assertTrue(sms.getStringExtra("sms_body").startsWith("旧公告内容\n联盟\n2023-07-2"));

        command.performClick();
        menuItem(R.id.delete).performClick();
        // Deleting finishes the screen with RESULT_OK and removes the row from the DAO.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(null, dao.getMessageByID(shown.getId()));
    }
}
