/*
 * Shows the messages stored for the user id kept in SettingManager as a pull-down list read 20 at
 * a time, and keeps it in step with a local store and a server download. onCreate binds to the
 * taffy event bus, reads the first stored page of the MESSAGE type and starts a background
 * download whose outcome ends in a refresh. Load results reach the list only as bus events, whose
 * handlers replace or extend mMessageList and signal the pull-down view. Swiping a row reveals a
 * delete icon; clicking marks it status 1 and opens its detail screen, whose OK result drops the
 * row.
 */
package com.telnenor.moon.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.taffy.bus.EventMode;
import com.alibaba.taffy.bus.TBusBuilder;
import com.alibaba.taffy.bus.annotation.Subscribe;
import com.alibaba.taffy.bus.event.Event;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.DaoException;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.service.MessageLoad;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.DataConvertUtil;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.view.PullDownView;
import com.telnenor.moon.view.ScrollOverListView;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own item-click, pull-down and swipe listener, so the list view and pull-down view
 * call straight back into this activity.
 */
public class SellerMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener, ScrollOverListView.OnItemSlipListener {

    private ScrollOverListView mListView;

    private TextView emptyView;

    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private PullDownView mPullDownView;

    private ListAdapter mListAdapter;

    /**
     * Backing list of ListAdapter; the adapter reads it directly, so each change here is followed
     * by notifyDataSetChanged.
     */
    private List<P_Message> mMessageList = new ArrayList<>();

    /**
     * Starts as ALL, but loadMessages sets it to MESSAGE during onCreate, before the server
     * thread, refresh or load-more read it.
     */
    private MessageType mCurMessageType = MessageType.ALL;

    /**
     * Row index of the last click; onActivityResult removes the row at this index when the detail
     * screen returns RESULT_OK.
     */
    private int mCurItemClickIndex = 0;

    /**
     * Page number to read next, starting at 1; loadTypedMessagesWithPage post-increments it, so
     * after the first load it holds 2 and the next loadMore asks for page 2.
     */
    private int mCurPageIndex = 1;

    private static final int PAGE_SIZE = 20;

    /**
     * Used both as the tag on fired Events and as the filter of the Event subscriber, so the two
     * must stay equal.
     */
    private static final String MSG_EVENT_TAG = "sellerMsgList";

    /**
     * Payload of the first load only; it is handled by the onSellerListEvent overload declared for
     * this type.
     */
    private class SellerListEvent {
        public ArrayList<P_Message> list;
    }

    private Toolbar toobar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // Registers the subscribers before initView, because initView already fires the first list
        // event.
        TBusBuilder.instance().bind(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message_list, menu);
        return true;
    }

    private void initView() {
        toobar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toobar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initPullDownView();

        emptyView = (TextView) findViewById(R.id.msg_empty);

        //goto get messages from server
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; by now mCurMessageType is MESSAGE, set by loadMessages
                // inside initPullDownView.
                loadMessagesFromServer();
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_mark_read) {
            TBS.Page.ctrlClicked(CT.Button, "MessageMarkRead");
            MessageDao dao = DAOManager.getInstace().getMessageDao(getApplicationContext());
            try {
                // Writes status 1, the value onItemClick writes for a single row, to every stored
                // message, then rereads page one; any failure is only logged.
                dao.updateAllMessageStatus(1);
                reloadMessages();
            } catch (Exception e) {
                AliLog.LogE(TAG, e.getMessage());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Pairs with the bind calls in onCreate and onResume.
        TBusBuilder.instance().unbind(this);
        super.onDestroy();
    }

    private void initPullDownView() {
        mPullDownView = (PullDownView) findViewById(R.id.pulldown_view);
        mPullDownView.setOnPullDownListener(this);
        mListView = (ScrollOverListView) mPullDownView.getListView();
        mListView.setDivider(null);
        mListView.setOnItemSlipListener(this);
        //item click
        mListView.setOnItemClickListener(this);
        //set listAdapter
        mListAdapter = new ListAdapter();
        mListView.setAdapter(mListAdapter);
        // Replaces the null divider set above, so rows end up separated by this drawable.
        mListView.setDivider(getResources().getDrawable(R.drawable.msg_system_item_divider));
        // The first stored page is read here on the UI thread, before the server download is
        // started.
        loadMessages();
    }

    @Override
    public void onItemSlip(AdapterView<?> adapterView, View view, int position) {
        // A swipe toggles the row's delete icon in or out.
        switchItemView((ListView) adapterView, view);
    }

    @Override
    public void onItemSlipFocusClear(AdapterView<?> adapterView, View view, int position) {
        // Only hides the icon when the swiped row loses focus; the message stays.
        hideItemView(view);
    }

    /**
     * Every row reports id 0, so rows can be told apart only by position.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessageList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.listview_item, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.msg_date);
                holder.tvContent = (TextView) convertView.findViewById(R.id.msg_content);
                holder.tvIcon = (TextView) convertView.findViewById(R.id.right_icon);
                // The delete glyph comes from a font in assets, loaded once per inflated row
                // rather than on each bind.
                Typeface iconfont = Typeface.createFromAsset(getApplicationContext()
                        .getAssets(), "fonts/delete.ttf");

                holder.tvIcon.setTypeface(iconfont);
                holder.tvIcon.setText(Html.fromHtml("&#356;"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final P_Message message = (P_Message) getItem(position);
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            // create_time is read as milliseconds since the epoch and shown as year-month-day,
            // dropping the time of day.
            String date = formater.format(new Date(message.getCreate_time()));
            holder.dateView.setText(date);
            holder.tvContent.setText(DataConvertUtil.FullToHalf(message.getTitle()));
            // Each bind hides the icon, so a recycled row never shows an icon revealed for another
            // message.
            holder.tvIcon.setVisibility(View.GONE);
            final ViewHolder vh = holder;
            holder.tvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TBS.Page.itemSelected(CT.Button, "MsgDeleteBtn", position);
                    vh.tvIcon.setVisibility(View.GONE);
                    MessageDao dao = DAOManager.getInstace().getMessageDao(getApplicationContext());
                    Long msgId = message.getCid();
                    // The store is changed first; on DaoException the toast is shown and the list
                    // is left as it was.
                    try {
                        dao.removeMessage(msgId);
                    } catch (DaoException e) {
                        ToastUtil.toast(SellerMsgActivity.this.getApplicationContext(), getString(R.string.msg_delete_failed));
                        return;
                    }
                    // position is the one captured when this view was last bound, so the entry
                    // removed is the row the view showed then.
                    mMessageList.remove(position);
                    mListAdapter.notifyDataSetChanged();
                    ToastUtil.toast(SellerMsgActivity.this.getApplicationContext(), getString(R.string.msg_delete_sucess));
                }
            });
            return convertView;
        }

        final class ViewHolder {
            TextView dateView;
            TextView tvContent;
            TextView tvIcon;
        }
    }

    private void hideItemView(View view) {
        View rightIcon = view.findViewById(R.id.right_icon);
        // isShown is false when the icon or any ancestor is not visible, so an already hidden icon
        // does not replay the exit animation.
        if (rightIcon.isShown()) {
            rightIcon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.listview_icon_exit));
            rightIcon.setVisibility(View.GONE);
        }
    }

    private void switchItemView(ListView listView, View view) {
        // Returns without change for a null row view.
        if (view == null)
            return;
        View rightIcon = view.findViewById(R.id.right_icon);
        // A shown icon animates out and is set GONE; otherwise it is made VISIBLE before the enter
        // animation starts.
        if (rightIcon.isShown()) {
            rightIcon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.listview_icon_exit));
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.listview_icon_enter));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved first so onActivityResult knows which row the detail screen refers to.
        mCurItemClickIndex = position;
        ListView listView = (ListView) parent;
        P_Message message = (P_Message) listView.getItemAtPosition(position);
        if (message == null)
            return;
        // The row is marked status 1 in memory even if the store update below fails; that failure
        // is only logged.
        message.setStatus(1);
        MessageDao dao = DAOManager.getInstace().getMessageDao(getApplicationContext());
        try {
            dao.updateMessageStatus(message.getCid(), 1);
        } catch (DaoException e) {
            AliLog.LogE(TAG, e.getMessage());
        }
        mListAdapter.notifyDataSetChanged();
        TBS.Page.itemSelected(CT.Button, "MsgItemClick", position);
        // Long.parseLong throws NumberFormatException for a null or non-numeric user id, and then
        // no detail screen opens.
        Intent intent = DetailUrlUtil.getMessageDetailIntentForMessageList(SellerMsgActivity.this, Long.parseLong(SettingManager.getInstance(SellerMsgActivity.this).getUserId()), message.getServer_id(), message.getType());
        // Request code 0; onActivityResult ignores the request code and acts only on the result
        // code.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                AliLog.LogD(TAG, "remove message, notifyDataSetChanged");
                // Assumes mMessageList still holds the order it had at the click that saved
                // mCurItemClickIndex.
                mMessageList.remove(mCurItemClickIndex);
                mListAdapter.notifyDataSetChanged();
                break;
            default:
                AliLog.LogD(TAG, "do nothing");
                break;
        }

    }


    /**
     * Reads one page of the given type for the current user and advances mCurPageIndex by one. ALL
     * takes every type, NOTICE type 0 and MESSAGE the type range with bounds 1 and 5; any other
     * type returns null and leaves the page index unchanged.
     */
    private List<P_Message> loadTypedMessagesWithPage(MessageType type) {
        Long userId = Long.parseLong(SettingManager.getInstance(SellerMsgActivity.this).getUserId());
        MessageDao dao = DAOManager.getInstace().getMessageDao(SellerMsgActivity.this);
        List<P_Message> lists = null;
        switch (type) {
            case ALL:
                lists = dao.getMessagesWithPage(PAGE_SIZE, mCurPageIndex++, userId);
                AliLog.LogD(TAG, "loadData# userId: " + userId + ", getMessagesWithPage: " + lists.size());
                break;
            case NOTICE:
                lists = dao.getMessagesWithTypePage(0, PAGE_SIZE, mCurPageIndex++, userId);
                AliLog.LogD(TAG, "loadData# userId: " + userId + ", getMessagesWithTypePage: " + lists.size());
                break;
            case MESSAGE:
                lists = dao.getMessagesWithTypeRangePage(1, 5, PAGE_SIZE, mCurPageIndex++, userId);
                AliLog.LogD(TAG, "loadData# userId: " + userId + ", getMessagesWithTypeRangePage: " + lists.size());
                break;
            default:
                break;
        }
        return lists;
    }

    /**
     * Resets to page one and the MESSAGE type, then posts that page as a SellerListEvent, whose
     * handler replaces the whole list.
     */
    private void loadMessages() {
        mCurPageIndex = 1;
        mCurMessageType = MessageType.MESSAGE;
        List<P_Message> messages = loadTypedMessagesWithPage(mCurMessageType);

        SellerListEvent event = new SellerListEvent();
        event.list = (ArrayList) messages;
        TBusBuilder.instance().fire(event);
    }

    /**
     * Wraps the list in an Event carrying topic and tag and fires it under the tag, which the
     * Event subscriber filters on; EventMode.FIRST_ONE is passed through to the bus.
     */
    private void buildEventAndFire(String tag, String topic, List<P_Message> dataList) {
        Event e = new Event();
        e.setTopic(topic);
        e.setTag(tag);
        e.setData(dataList);
        TBusBuilder.instance().fire(e, tag, EventMode.FIRST_ONE);
    }

    /**
     * No page reset: reads the page after the last one loaded and posts it as loadMore, which
     * appends.
     */
    private void loadMore() {
        buildEventAndFire(MSG_EVENT_TAG, "loadMore", loadTypedMessagesWithPage(mCurMessageType));
    }

    /**
     * Restarts at page one of the current type and posts it as refresh, which replaces the list.
     */
    private void reloadMessages() {
        mCurPageIndex = 1;
        buildEventAndFire(MSG_EVENT_TAG, "refresh", loadTypedMessagesWithPage(mCurMessageType));
    }

    /**
     * Called off the UI thread from initView and onRefresh. Each outcome ends in a refresh event:
     * a null payload when offline, on failure or when the server returns nothing, or the first
     * stored page after a download with messages.
     */
    private void loadMessagesFromServer() {
        AliLog.LogD(TAG, "download Messages from server");
        // Offline: the toast and the null refresh are posted to the UI thread and no download is
        // attempted.
        if (!(PhoneInfo.isNetworkAvailable(getApplicationContext()))) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast(getApplicationContext(), getString(R.string.msg_update_no_net));
                    buildEventAndFire(MSG_EVENT_TAG, "refresh", null);
                }
            });
            return;
        }

        MessageLoad loader = new MessageLoad(SellerMsgActivity.this);
        loader.loadTypedMessages(mCurMessageType, getSpiceManager(), new MessageLoad.OnMessageListener() {

            @Override
            public void onMessageLoadSucess(List<P_Message> messages) {
                if (this == null) {
                    return;
                }
                if (messages == null || messages.size() == 0) {
                    buildEventAndFire(MSG_EVENT_TAG, "refresh", null);
                } else {
                    // The downloaded list is not shown directly; the view is rebuilt from page one
                    // of the store.
                    reloadMessages();
                }
            }

            @Override
            public void onMessageLoadFailed(MessageLoad.MsgErrType err) {
                // Only SERVER_ERR adds a toast; both branches post a null refresh so the pull-down
                // indicator is released.
                switch (err) {
                    case SERVER_ERR:
                        ToastUtil.toast(getApplicationContext(), getString(R.string.msg_update_failed_for_server));
                        buildEventAndFire(MSG_EVENT_TAG, "refresh", null);
                        break;
                    default:
                        buildEventAndFire(MSG_EVENT_TAG, "refresh", null);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 800 ms before the download; an interrupt only prints its stack trace
                    // and the load still runs.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                loadMessagesFromServer();

            }
        }).start();

    }

    @Override
    public void onMore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Same 800 ms wait, then the page after the last one loaded is read.
                loadMore();
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again on each resume; onDestroy is the only place that unbinds.
        TBusBuilder.instance().bind(this);
    }

    @Subscribe
    public void onSellerListEvent(SellerListEvent e) {
        mMessageList.clear();
        ArrayList<P_Message> list = e.list;
        if (list != null) {
            mMessageList.addAll(list);
            mListAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            mPullDownView.setVisibility(View.VISIBLE);
        } else {
            mListAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            mPullDownView.setVisibility(View.VISIBLE);
        }
        mPullDownView.notifyDidLoad();
    }

    /**
     * Receives tag-filtered Events from buildEventAndFire; the delivered event's data is expected
     * to be the fired Event, whose topic picks refresh or loadMore.
     */
    @Subscribe(filter = MSG_EVENT_TAG, thread = 2)
    public void onSellerListEvent(Event e) {
        Event event = (Event) e.getData();
        String topic = event.getTopic();
        List<P_Message> messages = (List<P_Message>) event.getData();

        if (StringUtil.isEmpty(topic)) {
            return;
        }

        if (topic.equals("refresh")) {
            // A null refresh keeps the current rows, and the empty view replaces the list only
            // when none are held; notifyDidRefresh runs in every refresh case.
            if (messages != null) {
                mMessageList.clear();
                mMessageList.addAll(messages);
                mListAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                mPullDownView.setVisibility(View.VISIBLE);
            } else if (mMessageList != null && mMessageList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                mPullDownView.setVisibility(View.GONE);
            }
            mPullDownView.notifyDidRefresh();
        } else if (topic.equals("loadMore")) {
            // A null page leaves the rows unchanged and shows the no-message toast; an empty
            // non-null page appends nothing and shows no toast.
            if (messages != null) {
                emptyView.setVisibility(View.GONE);
                mPullDownView.setVisibility(View.VISIBLE);
                mMessageList.addAll(messages);
                mListAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.toast(this, getString(R.string.no_message));
            }
            mPullDownView.notifyDidMore();
        } else if (topic.equals("loadData")) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
