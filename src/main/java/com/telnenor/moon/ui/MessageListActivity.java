/*
 * Lists stored messages, with a filter bar for all, notices or private messages, pull-down refresh
 * from the server and pull-up paging. Each load reads one page from the local MessageStore through
 * loadMessages, which advances the page counter, and hands the list to sendResult. A Handler on
 * the main thread then applies it by code: 0 replaces the list for a new filter, 1 replaces it
 * after a refresh, and 2 appends a page. Refresh and load-more run on new threads, and the loading
 * methods are synchronized so page and currentType change together. Tapping a row marks it read
 * and opens the detail screen, whose RESULT_OK removes that row.
 */
package com.telnenor.moon.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.data.MessageStoreException;
import com.telnenor.moon.data.MessageStoreProvider;
import com.telnenor.moon.data.SessionManager;
import com.telnenor.moon.data.db.MessageStore;
import com.telnenor.moon.model.Message2;
import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.service.MessageDownloader;
import com.telnenor.moon.util.AppLog;
import com.telnenor.moon.util.NetworkUtils;
import com.telnenor.moon.util.TextUtils;
import com.telnenor.moon.view.ActionBarView;
import com.telnenor.moon.view.ExtendBarView;
import com.telnenor.moon.view.PullDownView;
import com.telnenor.moon.view.ScrollOverListView;
import com.telnenor.union.app.personalCenter.setting.MineSettingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullListener,
		ScrollOverListView.OnItemSlipListener {

	private ActionBarView actionBar;
	PullDownView pullDownView;
	private ScrollOverListView listView;
	ExtendBarView extendBar;
	MessageAdapter adapter;
	String tag = getClass().getSimpleName();

	/**
	 * Reads the activity's messages list directly, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	class MessageAdapter extends BaseAdapter {
		class ViewHolder {
			View dateView;
			TextView dayView;
			TextView monthView;
			TextView contentView;
			TextView rightIconView;
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are found by position, not by id.
			return 0;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View itemView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and their child views cached in a ViewHolder tag, which
			// recycled rows reuse. The delete glyph font is loaded for each new row.
			if (itemView == null) {
				viewHolder = new ViewHolder();
				itemView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.listview_item, null);
				viewHolder.dateView = itemView.findViewById(R.id.msg_date);
				viewHolder.dayView = (TextView) itemView
						.findViewById(R.id.msg_day);
				viewHolder.monthView = (TextView) itemView
						.findViewById(R.id.msg_month);
				viewHolder.contentView = (TextView) itemView
						.findViewById(R.id.msg_content);
				viewHolder.rightIconView = (TextView) itemView
						.findViewById(R.id.right_icon);
				Typeface iconFont = Typeface.createFromAsset(
						getApplicationContext().getAssets(), "fonts/delete.ttf");
				viewHolder.rightIconView.setTypeface(iconFont);
				viewHolder.rightIconView.setText(Html.fromHtml("&#x164;"));
				itemView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) itemView.getTag();
			}
			// 设置背景
			if (position % 2 == 0) {
				itemView.setBackgroundColor(0xfff0f0f0);
				viewHolder.dateView.setBackgroundColor(0xffe7e7e7); // 稍微深一点的灰色
			} else {
				itemView.setBackgroundColor(0xfffafafa);
				viewHolder.dateView.setBackgroundColor(0xfff0f0f0);
			}

			final Message2 message = messages.get(position);

			String time = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(message.getCreateTime()));
			// Month and day are cut from the fixed yyyy-MM-dd text: characters 5–6 are the month
			// and 8–9 the day. parseInt drops a leading zero, so a month field of 03 is shown as 3
			// with the month suffix.
			int month = Integer.parseInt(time.substring(5, 7));
			int day = Integer.parseInt(time.substring(8, 10));
			viewHolder.dayView.setText(String.valueOf(day));
			viewHolder.monthView.setText(month + "月");

			// Read status 0 gets the darker text, and any other value is shown in the lighter read
			// color.
			if (message.getReadStatus() == 0) { // 未读
				viewHolder.contentView.setTextColor(0xff5a5a5a); // 深灰色
			} else {
				viewHolder.contentView.setTextColor(0xffaaaaaa); // 灰色
			}

			// Type 0 is labelled as a notice and any other type as a message, the same split the
			// detail screen uses to pick its page.
			String messageType = String.format("[%s] ",
					(message.getType() == 0 ? getString(R.string.type_notice)
							: getString(R.string.type_message)));
			viewHolder.contentView.setText(messageType
					+ TextUtils.formatContent(message.getContent()));

			// The delete icon is hidden on every bind, so a recycled row does not carry over an
			// icon a slip had revealed.
			viewHolder.rightIconView.setVisibility(View.GONE);
			viewHolder.rightIconView
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							view.startAnimation(AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.listview_icon_exit));
							view.setVisibility(View.GONE);
							// 删除
							MessageStoreProvider.getInstance();
							MessageStore messageStore = MessageStoreProvider
									.getMessageStore(getApplicationContext());
							try {
								// The row leaves the list only after the store delete succeeds; on
								// failure it stays and the error is only logged. The position used
								// is the one captured when the row was bound.
								messageStore.deleteMessage(message.getId());
								messages.remove(position);
								adapter.notifyDataSetChanged();
							} catch (MessageStoreException e) {
								AppLog.error(tag, e.getMessage());
							}
						}
					});

			return itemView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg_list);

		actionBar = (ActionBarView) findViewById(R.id.action_bar);
		actionBar.setTitle(getString(R.string.msg_list));
		actionBar.setBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBar.setCommandListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessageListActivity.this,
						MineSettingActivity.class);
				startActivity(intent);
			}
		});
		extendBar = (ExtendBarView) findViewById(R.id.extend_bar);
		extendBar.setOnSlipperListener(new ExtendBarView.OnSlipperListener() {
			@Override
			public void onSlipperClick(View slipper) {
				// The slipper's tag carries the MessageType, and a tap on the current filter does
				// nothing. Types other than NOTICE and MESSAGE fall back to reload, which shows
				// all messages.
				MessageType newType = (MessageType) slipper.getTag();
				if (currentType == newType) {
					return;
				}
				switch (newType) {
				case NOTICE:
					showNotices();
					break;
				case MESSAGE:
					showPrivateMessages();
					break;
				default:
					reload();
					break;
				}
			}
		});
		pullDownView = (PullDownView) findViewById(R.id.pulldown_view);
		pullDownView.setOnPullListener(this);
		listView = (ScrollOverListView) pullDownView.getListView();
		listView.setDivider(null);
		listView.setOnItemSlipListener(this);
		listView.setOnItemClickListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// The first load runs here on the main thread, and its list arrives through the handler
		// after onCreate returns.
		reload();

		SessionManager.getInstance(this).markMessageListVisited();

	}

	List<Message2> messages = new ArrayList<Message2>();

	MessageType currentType = MessageType.ALL; // current filter type

	private int selectedPosition = 0;
	/**
	 * Next page to read. Each loadMessages call uses it and then adds one, and every filter change
	 * or refresh sets it back to 1, so after reload the first pull-up reads page 2.
	 */
	int page = 1;

	final List<Message2> loadMessages(MessageType type) {
		// This local list shadows the field of the same name; it holds the fresh result, not the
		// adapter's data.
		List<Message2> messages = null;
		Long userId = SessionManager.getInstance(this).getUserId();
		MessageStoreProvider.getInstance();
		MessageStore messageStore = MessageStoreProvider.getMessageStore(this);
		// For a type outside the three cases the result stays null, which sendResult passes on and
		// the handler treats as no data.
		switch (type) {
		case ALL:
			messages = messageStore.getMessagesWithPage(page++, userId);
			AppLog.debug(tag, "loadData# userId: " + userId
					+ ", getMessagesWithPage: " + messages.size());
			break;
		case NOTICE:
			messages = messageStore.getMessagesWithTypePage(page++, userId);
			AppLog.debug(tag, "loadData# userId: " + userId
					+ ", getMessagesWithTypePage: " + messages.size());
			break;
		case MESSAGE:
			messages = messageStore.getMessagesWithTypeRangePage(page++, userId);
			AppLog.debug(tag, "loadData# userId: " + userId
					+ ", getMessagesWithTypeRangePage: " + messages.size());
			break;
		}
		return messages;
	}

	// An empty result is sent as null
	final void sendResult(int what, List<Message2> messages) {
		// The message targets the handler, so the list is applied on the main thread even when
		// this runs on a worker thread.
		Message sendMsg = handler.obtainMessage(what);
		sendMsg.obj = messages == null || messages.size() != 0 ? messages
				: null;
		sendMsg.sendToTarget();
	}

	final synchronized void reload() {
		// Each filter method resets page before loading, so the new filter starts at its first
		// page and replaces the list with code 0.
		page = 1;
		currentType = MessageType.ALL;
		sendResult(0, loadMessages(currentType));
	}

	private synchronized void showNotices() {
		page = 1;
		currentType = MessageType.NOTICE;
		sendResult(0, loadMessages(currentType));
	}

	private synchronized void showPrivateMessages() {
		page = 1;
		currentType = MessageType.MESSAGE;
		sendResult(0, loadMessages(currentType));
	}

	// Ends the refresh without new data
	private void finishRefresh() {
		// Code 1 with no list leaves the rows unchanged but still ends the pull-down spinner
		// through onRefreshComplete.
		sendResult(1, null);
	}

	private synchronized void refreshMessages() {
		// After a download, the current filter is reread from page 1, and the result replaces the
		// list with code 1.
		page = 1;
		sendResult(1, loadMessages(currentType));
	}

	private void downloadMessages() {
		AppLog.debug(tag, "download Messages from server");
		// Runs on the refresh thread. Without a network the refresh must still be closed, so
		// finishRefresh is posted to the main thread.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finishRefresh();
				}
			});
		} else {
			// The downloader is given the current filter, and when it finishes, the local store is
			// reread.
			new MessageDownloader(this).download(currentType,
					new MessageDownloader.OnDownloadListener() {
						@Override
						public void onDownloadFinished() {
							refreshMessages();
						}
					});
		}
	}

	private synchronized void loadMoreMessages() {
		// Appends the next page under code 2. An empty page arrives as null, so only
		// onBottomComplete runs.
		sendResult(2, loadMessages(currentType));
	}

	/**
	 * Created with the activity on the main thread, so list changes from background loads are
	 * applied there.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<Message2> result = (List<Message2>) msg.obj;
			switch (msg.what) {
			case 0: // new filter
				// A new filter always clears the list first, so an empty result shows an empty
				// list.
				messages.clear();
				if (result != null) {
					messages.addAll(result);
				}
				adapter.notifyDataSetChanged();
				break;
			case 1: // refresh
				// A null result keeps the current rows, so an empty or offline refresh does not
				// blank the list.
				if (result != null) {
					messages.clear();
					messages.addAll(result);
					adapter.notifyDataSetChanged();
				}
				listView.onRefreshComplete();
				break;
			case 2: // more
				if (result != null) {
					messages.addAll(result);
					adapter.notifyDataSetChanged();
				}
				listView.onBottomComplete();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public final void onRefresh() {
		// pull down
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadMessages();
			}
		}).start();
	}

	@Override
	public final void onLoadMore() {
		// pull up
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadMoreMessages();
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Kept for onActivityResult, which removes this row if the detail screen reports a delete.
		selectedPosition = position;
		ListView lstView = (ListView) parent;
		Message2 message = (Message2) lstView.getItemAtPosition(position);
		// 阅读后，更新为已读
		message.setReadStatus(1);
		MessageStoreProvider.getInstance();
		MessageStore messageStore = MessageStoreProvider
				.getMessageStore(getApplicationContext());
		// The in-memory item is already marked read, so the row shows as read even if the store
		// update fails and is only logged.
		try {
			messageStore.markAsRead(message.getId());
		} catch (MessageStoreException e) {
			AppLog.error(tag, e.getMessage());
		}
		adapter.notifyDataSetChanged(); // 刷新listView
		Intent intent = new Intent(this, MessageDetailActivity.class);
		intent.putExtra("type", message.getType());
		intent.putExtra("cid", message.getId());
		intent.putExtra("sid", message.getServerId());
		// The detail screen reads type, cid and sid. On return only the result code is checked,
		// not request code 0.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, including back from the detail screen, leaves the list
		// as it is.
		switch (resultCode) {
		case Activity.RESULT_OK: // remove selected message
			AppLog.debug(tag, "remove message, notifyDataSetChanged");
			messages.remove(selectedPosition);
			adapter.notifyDataSetChanged();
			break;
		default:
			AppLog.debug(tag, "do nothing");
			break;
		}
	}

	@Override
	public final void onItemSlip(View item) {
		// A slip toggles this row's delete icon, playing the exit animation when hiding it and the
		// enter animation when showing it.
		View view = item.findViewById(R.id.right_icon);
		if (view.isShown()) {
			view.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.listview_icon_exit));
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.listview_icon_enter));
		}
	}

	@Override
	public final void onItemSlipFocusClear(View item) {
		View view = item.findViewById(R.id.right_icon);
		// Clearing focus only hides an icon that is showing; a hidden icon is left alone.
		if (view.isShown()) {
			view.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.listview_icon_exit));
			view.setVisibility(View.GONE);
		}
	}
}
