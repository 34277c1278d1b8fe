/*
 * Shows the signed-in user's stored messages as a paged list with an all/notice/message filter,
 * pull-to-refresh and load-more. Each load reads one page from the local MessageDao and hands it
 * to sendMessage, which posts it to mUIHandler; the handler then replaces or appends to
 * mMessageList and tells the PullDownView the load has finished. mCurMessageType and mCurPageIndex
 * are shared state: the filter and refresh paths reset the page to 1, and every DAO read advances
 * it, so load-more fetches the next page of the same type. A refresh first asks MessageLoad to
 * fetch from the server through mSpiceManager, then re-reads the local store. Clicking a row marks
 * it read and opens its detail, and a slip gesture on a row reveals a delete icon.
 */
package com.telnenor.moon.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.DaoException;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dao.message.MessageDao;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.model.P_Message;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.service.MessageLoad;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.DataConvertUtil;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.view.ExtendBarView;
import com.telnenor.moon.view.PullDownView;
import com.telnenor.moon.view.ScrollOverListView;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener,
		ScrollOverListView.OnItemSlipListener {
	private String TAG = getClass().getSimpleName();

	/**
	 * Handler codes: DO_LOAD_DATA always replaces the list, DO_REFRESH replaces it only when data
	 * arrived, and DO_FETCH_MORE appends.
	 */
	private static final int DO_LOAD_DATA = 0;
	private static final int DO_REFRESH = 1;
	private static final int DO_FETCH_MORE = 2;
	/**
	 * Rows per DAO page, passed to every paged query.
	 */
	private static final int PAGE_SIZE = 20;

	private ScrollOverListView mListView;
	private PullDownView mPullDownView;
	private ListAdapter mListAdapter;
	private ExtendBarView mExtendBarView;

	/**
	 * Backing list for ListAdapter; it is changed by the handler cases, by onActivityResult and by
	 * the row delete button, and each change is followed by notifyDataSetChanged.
	 */
	private List<P_Message> mMessageList = new ArrayList<P_Message>();

	/** 当前显示的消息类型 */
	private MessageType mCurMessageType = MessageType.ALL;
	/** 每次单击消息的时候，保存当前位置 */
	private int mCurItemClickIndex = 0;
	/** 当前的页码索引，每次分页加载后递增 */
	private int mCurPageIndex = 1;

	/**
	 * Started in onCreate and stopped in onDestroy; MessageLoad uses it for the server requests
	 * made in loadMessagesFromServer.
	 */
	private MoonSpiceManager mSpiceManager = new MoonSpiceManager(
			MoonSpiceService.class);

	/**
	 * 接消息机制，处理IO控制、数据加工之间的消息逻辑
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 加载数据消息响应
			case DO_LOAD_DATA:
				// The list is cleared even when obj is null, so switching to a filter with no
				// messages shows an empty list.
				mMessageList.clear();
				// A null obj means sendMessage received null or an empty list.
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<P_Message> l = (List<P_Message>) msg.obj;
					mMessageList.addAll(l);
					mListAdapter.notifyDataSetChanged();
				} else {
					mListAdapter.notifyDataSetChanged();
				}

				// Ends the load indicator whether or not data arrived.
				mPullDownView.notifyDidLoad();

				break;

			// 刷新消息响应
			case DO_REFRESH:
				// 数据为空，表示刷新出错
				if (msg.obj != null) {
					// Old rows are dropped only when new data exists, so a failed or empty refresh
					// keeps what is on screen.
					mMessageList.clear();
					@SuppressWarnings("unchecked")
					List<P_Message> l = (List<P_Message>) msg.obj;
					mMessageList.addAll(l);
					mListAdapter.notifyDataSetChanged();
				} else {
					// 当前所有数据为0，置为空不影响
					if (mMessageList != null && mMessageList.size() == 0) {
						ToastUtil.toast(getActivity(),
								getString(R.string.no_message));
					}
				}

				// The refresh indicator ends on every path, including the null posts from the
				// no-network and failure branches.
				mPullDownView.notifyDidRefresh();

				break;

			// 继续请求消息
			case DO_FETCH_MORE:
				// 数据为空，表示无后续页，不影响当前表现
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<P_Message> l = (List<P_Message>) msg.obj;
					// New page rows go after the existing ones, in the order the DAO returned
					// them.
					mMessageList.addAll(l);
					mListAdapter.notifyDataSetChanged();
				} else {
					// Reached when the next page was empty, that is, load-more ran past the last
					// page.
					ToastUtil.toast(getActivity(),
							getString(R.string.no_message));
				}

				mPullDownView.notifyDidMore();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enables the menu that holds the mark-all-read action.
		setHasOptionsMenu(true);

		// Must start before loadMessagesFromServer, which initView calls, hands it to MessageLoad.
		mSpiceManager.start(getActivity());
	}

	@Override
	public View returnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getSupportActionBar().setDisplayShowCustomEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		View view = inflater.inflate(R.layout.activity_msg_list, container,
				false);
		initView(view);
		return view;
	}

	/**
	 * Order matters: the filter bar, then the list and adapter (which also load page 1 from the
	 * local store), then the server fetch that refreshes that list.
	 */
	private void initView(View view) {
		setTitle(getString(R.string.tab_message));
		initExtendBarView(view);
		initPullDownView(view);
		loadMessagesFromServer();
	}

	/** The all/notice/message filter: each tab reloads the list from page 1 with its type. */
	private void initExtendBarView(View view) {
		mExtendBarView = (ExtendBarView) view.findViewById(R.id.extend_bar);
		mExtendBarView.setOnItemClickListener(new ExtendBarView.onItemClickListener() {
			@Override
			public void onAllClick(View v) {
				loadAllMessages();
			}

			@Override
			public void onNoticeClick(View v) {
				loadNotices();
			}

			@Override
			public void onMessageClick(View v) {
				loadMessages();
			}
		});
	}

	/** Action Bar 相关 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_message_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Marks every stored message read (status 1), then re-reads the current filter from page
		// 1; on an exception the error is only logged and the list is left as it was.
		if (id == R.id.action_mark_read) {
			TBS.Page.ctrlClicked(CT.Button, "MessageMarkRead");

			MessageDao messageDao = DAOManager.getInstace().getMessageDao(
					getActivity().getApplicationContext());
			try {
				// 全部标记已读
				messageDao.updateAllMessageStatus(1);
				// 重新加载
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
		// Pending requests are cancelled before the manager stops; the load callbacks also return
		// early once getActivity() is null.
		mSpiceManager.cancelAllRequests();
		mSpiceManager.shouldStop();
		super.onDestroy();
	}

	/** 下拉刷新，上啦更多相关 */
	private void initPullDownView(View view) {
		mPullDownView = (PullDownView) view.findViewById(R.id.pulldown_view);
		mPullDownView.setOnPullDownListener(this);
		mListView = (ScrollOverListView) mPullDownView.getListView();
		mListView.setDivider(null);
		mListView.setOnItemSlipListener(this);
		mListView.setOnItemClickListener(this);
		mListAdapter = new ListAdapter();
		mListView.setAdapter(mListAdapter);

		// First fill of the list from the local store, with the type reset to ALL and the page
		// reset to 1.
		loadAllMessages();
	}

	@Override
	public void onItemSlip(AdapterView<?> parent, View view, int position) {
		// A slip on a row toggles its delete icon, and losing slip focus hides it again.
		switchItemView((ListView) parent, view);
	}

	@Override
	public void onItemSlipFocusClear(AdapterView<?> parent, View view,
			int position) {
		hideItemView(view);
	}

	/**
	 * subview渐变消失
	 * 
	 * @param selectedItemView
	 *            当前选中的item view
	 */
	private void hideItemView(View selectedItemView) {
		View iconView = selectedItemView.findViewById(R.id.right_icon);
		// isShown is false when the icon or any ancestor is hidden, so an icon that is already
		// gone is not animated again.
		if (iconView.isShown()) {
			iconView.startAnimation(AnimationUtils.loadAnimation(
					getActivity().getApplicationContext(),
					R.anim.listview_icon_exit));
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换 listview item subview的显示隐藏
	 * 
	 * @param listView
	 *            MessageListView
	 * @param selectedItemView
	 *            当前选中的item view
	 */
	private void switchItemView(ListView listView, View selectedItemView) {
		if (selectedItemView == null) {
			return;
		}
		View icon = selectedItemView.findViewById(R.id.right_icon);
		// Shown icons fade out and are set to GONE; hidden ones are made visible before the enter
		// animation so the animation can be seen.
		if (icon.isShown()) {
			icon.startAnimation(AnimationUtils.loadAnimation(getActivity()
					.getApplicationContext(), R.anim.listview_icon_exit));
			icon.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.VISIBLE);
			icon.startAnimation(AnimationUtils.loadAnimation(getActivity()
					.getApplicationContext(), R.anim.listview_icon_enter));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Kept so onActivityResult can remove this row if the detail screen reports a deletion.
		mCurItemClickIndex = position;

		ListView lv = (ListView) parent;
		P_Message msg = (P_Message) lv.getItemAtPosition(position);
		if (msg == null) {
			return;
		}
		// 点击后，将本消息设为已读状态
		// 1，更新list
		msg.setStatus(1);
		// 2，更新db
		MessageDao messageDao = DAOManager.getInstace().getMessageDao(
				getActivity().getApplicationContext());
		try {
			// A database failure is only logged, and the in-memory status stays 1, so the row
			// still shows as read.
			messageDao.updateMessageStatus(msg.getCid(), 1);
		} catch (DaoException e) {
			AliLog.LogE(TAG, e.getMessage());
		}

		mListAdapter.notifyDataSetChanged();
		TBS.Page.itemSelected(CT.Button, "MsgItemClick", position);

		// Opens the detail screen with request code 0; the stored user id is parsed with
		// Long.parseLong, which throws NumberFormatException if it is not numeric.
		startActivityForResult(
				DetailUrlUtil.getMessageDetailIntentForMessageList(
						getActivity(),
						Long.parseLong(SettingManager.getInstance(getActivity())
								.getUserId()), msg.getServer_id(),
						msg.getType()), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK acts; any other result, including cancel, leaves the list untouched.
		switch (resultCode) {
		case Activity.RESULT_OK:
			AliLog.LogD(TAG, "remove message, notifyDataSetChanged");
			// 从返回的页面，删除成功

			// 对当前列表执行删除操作，更新UI
			mMessageList.remove(mCurItemClickIndex);
			// Removal is by position, so the row removed is whichever one now sits at the index
			// saved when the row was clicked.
			mListAdapter.notifyDataSetChanged();

			break;

		default:
			AliLog.LogD(TAG, "do nothing");
			break;
		}
	}

	/** 消息加载相关方法 BEGIN */
	private List<P_Message> loadTypedMessagesWithPage(MessageType type) {
		long page_size = PAGE_SIZE;
		List<P_Message> res_msgs = null;

		Long userId = Long.parseLong(SettingManager.getInstance(getActivity())
				.getUserId());
		MessageDao messageDao = DAOManager.getInstace().getMessageDao(
				getActivity());
		switch (type) {
		case ALL:
			res_msgs = messageDao.getMessagesWithPage(page_size,
					mCurPageIndex++, userId);
			AliLog.LogD(TAG, "loadData# userId: " + userId
					+ ", getMessagesWithPage: " + res_msgs.size());
			break;
		case NOTICE:
			// 获取指定type的消息，具体值对应type字段的取值，申请特定的page_size和page_index
			res_msgs = messageDao.getMessagesWithTypePage(
					0, page_size, mCurPageIndex++, userId);
			AliLog.LogD(TAG, "loadData# userId: " + userId
					+ ", getMessagesWithTypePage: " + res_msgs.size());
			break;
		case MESSAGE:
			// 获取type在1到5之间的消息
			res_msgs = messageDao.getMessagesWithTypeRangePage(
					1, 5,
					page_size, mCurPageIndex++, userId);
			AliLog.LogD(TAG, "loadData# userId: " + userId
					+ ", getMessagesWithTypeRangePage: " + res_msgs.size());
			break;

		default:
			break;
		}

		return res_msgs;
	}

	/**
	 * An empty list becomes a null obj so the handler treats no rows and no data alike; for
	 * example, loadMore past the last page returns an empty list and the handler shows no_message.
	 */
	private void sendMessage(int what, List<P_Message> messages) {
		Message msg = mUIHandler.obtainMessage(what);
		msg.obj = (messages != null && messages.size() == 0) ? null : messages; // Message
																				// not
																				// allow
																				// empty
																				// content
		msg.sendToTarget();
	}

	/** 载入所有消息，默认显示全部 */
	private synchronized void loadAllMessages() {
		// refresh page
		mCurPageIndex = 1;
		// set current message type to view
		mCurMessageType = MessageType.ALL;

		// The DAO read runs on the calling thread and only the result is posted to the handler;
		// synchronized keeps the page reset and the read from interleaving with loadMore or
		// reloadMessages running on worker threads.
		sendMessage(DO_LOAD_DATA, loadTypedMessagesWithPage(mCurMessageType));
	}

	/** 载入所有通知 */
	private synchronized void loadNotices() {
		// refresh page
		mCurPageIndex = 1;
		// set current message type to view
		mCurMessageType = MessageType.NOTICE;

		sendMessage(DO_LOAD_DATA, loadTypedMessagesWithPage(mCurMessageType));
	}

	/** 载入所有消息 */
	private synchronized void loadMessages() {
		// refresh page
		mCurPageIndex = 1;
		// set current message type to view
		mCurMessageType = MessageType.MESSAGE;

		sendMessage(DO_LOAD_DATA, loadTypedMessagesWithPage(mCurMessageType));
	}

	/** 加载更多 */
	private synchronized void loadMore() {
		// Keeps the current type and continues from the page index the previous read left.
		sendMessage(DO_FETCH_MORE, loadTypedMessagesWithPage(mCurMessageType));
	}

	/** 刷新 */
	private synchronized void reloadMessages() {
		// refresh page
		mCurPageIndex = 1;

		// Keeps the current filter and restarts from page 1, replacing the list through
		// DO_REFRESH.
		sendMessage(DO_REFRESH, loadTypedMessagesWithPage(mCurMessageType));
	}

	/** 消息载入接口 */
	private void loadMessagesFromServer() {
		AliLog.LogD(TAG, "download Messages from server");
		// Can be called from the onRefresh worker thread, so the toast and the post that ends the
		// refresh are run on the UI thread.
		if (PhoneInfo.isNetworkAvailable(getActivity()
				.getApplicationContext()) == false) {

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastUtil
							.toast(getActivity().getApplicationContext(),
									getString(R.string.msg_update_no_net));
					sendMessage(DO_REFRESH, null);
				}
			});
		} else {
			// Fetches the current type from the server; a non-empty result triggers a re-read of
			// the local store from page 1, while an empty result or any failure posts DO_REFRESH
			// with null so the indicator still stops.
			MessageLoad msgLoad = new MessageLoad(getActivity());
			msgLoad.loadTypedMessages(mCurMessageType, mSpiceManager,
					new MessageLoad.OnMessageListener() {

						@Override
						public void onMessageLoadSucess(List<P_Message> msgs) {
							// The callback can arrive after the fragment has been detached, and
							// getActivity() is then null.
							if (getActivity() == null) {
								return;
							}

							if (msgs == null || msgs.size() == 0) {
								sendMessage(DO_REFRESH, null);

							} else {
								// refresh page
								reloadMessages();
							}
						}

						@Override
						public void onMessageLoadFailed(MessageLoad.MsgErrType errType) {
							if (getActivity() == null) {
								return;
							}

							// Only SERVER_ERR adds a toast; every error type ends the refresh.
							switch (errType) {
							case SERVER_ERR:
								ToastUtil
										.toast(getActivity()
												.getApplicationContext(),
												getString(R.string.msg_update_failed_for_server));
								sendMessage(DO_REFRESH, null);
								break;
							default:
								sendMessage(DO_REFRESH, null);
								break;
							}
						}
					});
		}
	}

	/** 消息加载相关方法 END */

	/** 界面列表PULLDOWN数据加载回调具体实现 */
	@Override
	public void onRefresh() {
		// Runs on a new thread with an 800 ms pause before the fetch; the detached check comes
		// after the pause, because the fragment may be gone by then.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (getActivity() == null) {
					return;
				}
				loadMessagesFromServer();
			}
		}).start();
	}

	/** 界面列表PULLDOWN更多加载回调具体实现 */
	@Override
	public void onMore() {
		// Same pattern as onRefresh; loadMore reads the local store on this worker thread and
		// posts the page to the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (getActivity() == null) {
					return;
				}
				loadMore();
			}
		}).start();
	}

	/** 显示消息列表界面相关操作 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads mMessageList directly, so each change to that list must be followed by
			// notifyDataSetChanged.
			return mMessageList.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
		 */
		final class ViewHolder {
			View tvDate;
			TextView tvMonth;
			TextView tvDay;
			TextView tvContent;
			TextView tvIcon;
		};

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh;
			// Inflation, view lookup and loading the icon font happen only for a new row; recycled
			// rows reuse the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(
						getActivity().getApplicationContext()).inflate(
						R.layout.listview_item, null);
				vh.tvDate = convertView.findViewById(R.id.msg_date);
				vh.tvMonth = (TextView) convertView.findViewById(R.id.msg_month);
				vh.tvDay = (TextView) convertView.findViewById(R.id.msg_day);
				vh.tvContent = (TextView) convertView.findViewById(R.id.msg_content);
				vh.tvIcon = (TextView) convertView.findViewById(R.id.right_icon);

				// 显示删除icon
				Typeface font = Typeface.createFromAsset(getActivity()
						.getApplicationContext().getAssets(),
						"fonts/delete.ttf");
				vh.tvIcon.setTypeface(font);
				// The icon is a glyph drawn from the bundled delete.ttf font.
				vh.tvIcon.setText(Html.fromHtml("&#356;"));

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// 第一层背景色
			if (position % 2 == 0) {
				convertView.setBackgroundColor(0xFFF0F0F0);
				vh.tvDate.setBackgroundColor(0xFFE7E7E7);
			} else {
				convertView.setBackgroundColor(0xFFFAFAFA);
				vh.tvDate.setBackgroundColor(0xFFF0F0F0);
			}

			final P_Message message = mMessageList.get(position);
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			// create_time is treated as epoch milliseconds and formatted in the default time zone.
			String dateStr = fmt.format(new Date(message.getCreate_time()));

			// In yyyy-MM-dd, characters 5–7 are the month and 8–10 the day; parsing drops the
			// leading zero, so a month of "03" becomes 3.
			int month = Integer.parseInt(dateStr.substring(5, 7));
			int day = Integer.parseInt(dateStr.substring(8, 10));

			vh.tvDay.setText(String.valueOf(day));
			vh.tvMonth.setText(month + "月");

			// Unread (status 0) gets darker text; any other status gets lighter text.
			if (message.getStatus() == 0) {
				vh.tvContent.setTextColor(0xFF5A5A5A);
			} else {
				vh.tvContent.setTextColor(0xFFAAAAAA);
			}

			// Type 0 gets the notice prefix and any other type the message prefix; the title is
			// passed through FullToHalf before display.
			String tag = String.format("[%s] ",
					message.getType() == 0 ? getString(R.string.type_notice)
							: getString(R.string.type_message));
			vh.tvContent.setText(tag + DataConvertUtil.FullToHalf(message.getTitle()));

			// Hidden on every bind so a recycled row never shows another row's delete icon.
			vh.tvIcon.setVisibility(View.GONE);
			// The listener captures the position and message of this bind. The database row is
			// removed first; on DaoException a toast is shown and the list is left alone,
			// otherwise the list entry at that position is removed.
			vh.tvIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TBS.Page.itemSelected(CT.Button, "MsgDeleteBtn", position);

					vh.tvIcon.setVisibility(View.GONE);
					MessageDao messageDao = DAOManager.getInstace().getMessageDao(
							getActivity().getApplicationContext());
					Long uuid = message.getCid();
					try {
						messageDao.removeMessage(uuid);
					} catch (DaoException e) {
						ToastUtil.toast(getActivity().getApplicationContext(),
								getString(R.string.msg_delete_failed));
						return;
					}

					mMessageList.remove(position);
					mListAdapter.notifyDataSetChanged();

					ToastUtil.toast(getActivity().getApplicationContext(),
							getString(R.string.msg_delete_sucess));
				}
			});

			return convertView;
		}

	}

	@Override
	public void beforeCreateView() {
		// Sets the same title that initView sets.
		setTitle(getString(R.string.tab_message));
	}
}
