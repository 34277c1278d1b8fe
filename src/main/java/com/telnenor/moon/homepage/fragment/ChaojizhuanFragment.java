/*
 * Builds a home screen fragment: a pull-to-refresh list whose header rows are a search box with an
 * announcement, a banner with a grid of shortcut tiles, and a summary line, followed by a paged
 * task list and a status footer. Page requests go through ChaojizhuanModule on a SpiceManager;
 * each result is wrapped in an EventObj and fired on the TBus under LISTVIEW_TAG, and
 * onSclickEvent applies it to dataList and the footer. The footer text view's tag (-1 error, 0
 * finished, 1 loading) is the shared state that decides whether scrolling to the bottom or tapping
 * the footer loads another page. Config-center changes, a login-state broadcast and results from
 * the task detail screen each redraw their own part. onCreate registers the bus, network service,
 * broadcast receiver and config observer, and onDestroy releases them.
 */
package com.telnenor.moon.homepage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor.Alarm;
import com.alibaba.taffy.bus.EventMode;
import com.alibaba.taffy.bus.TBusBuilder;
import com.alibaba.taffy.bus.annotation.Subscribe;
import com.alibaba.taffy.bus.event.Event;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.configcenter.observer.ConfigChangeObserver;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.detail.data.model.PromotionInfo;
import com.telnenor.moon.homepage.chaojizhuan.adapter.CJZListAdapter;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhanTaskDO;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhuanAccountInfo;
import com.telnenor.moon.homepage.chaojizhuan.module.BannerModule;
import com.telnenor.moon.homepage.chaojizhuan.module.ChaojizhuanModule;
import com.telnenor.moon.homepage.config.model.AnnouncementModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigBaseModel;
import com.telnenor.moon.homepage.config.model.IndexPageConfigModel;
import com.telnenor.moon.homepage.config.model.SectionModel;
import com.telnenor.moon.homepage.config.parser.IndexPageConfigParser;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.network.MoonUrl;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.ShareWebViewActivity;
import com.telnenor.moon.ui.fragment.BaseFragment;
import com.telnenor.moon.ui.uicomponent.gallery.CommonBannerContainer;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.view.NoScrollGridView;
import com.telnenor.moon.view.SpreadItemView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChaojizhuanFragment extends BaseFragment implements
		OnScrollListener, OnItemClickListener, ConfigChangeObserver {
	/**
	 * Key under which the config center holds the home page configuration; the same key is used to
	 * register and remove the observer and to read the parsed IndexPageConfigModel.
	 */
	public static String HOME_CONFIG_NAME = "/rgn/rmact/moon-app-config-v4.php";// 配置中心商品静态配置化

	private static final String LISTVIEW_TAG = "listview_event";// tbus 事件过滤标签
	private View contentView = null;
	/**
	 * These three are stored on every onScroll so that onScrollStateChanged, which gets no
	 * positions of its own, can tell whether the last row is on screen.
	 */
	private int mFirstVisibleItem;// ListView 中显示的第一个itme
	private int mVisibleItemCount;// ListView中显示的Item的数量
	private int mTotalItemCount;
	private PullToRefreshListView mListView;
	private LinearLayout mSearchLayout;// 顶部
	/**
	 * Backing list shared with CJZListAdapter; it is cleared, appended to and edited in place and
	 * the adapter notified, so the list object itself must stay the same.
	 */
	private List<ChaojizhanTaskDO> dataList = new ArrayList<ChaojizhanTaskDO>();
	/**
	 * Started in onCreate with the activity and stopped in onDestroy; ChaojizhuanModule issues its
	 * requests through this manager.
	 */
	private SpiceManager mSpiceManager = new SpiceManager(
			MoonSpiceService.class);
	private LinearLayout mCJZSumaryLayout = null;
	private TextView mSumaryContent = null;
	private TextView mfloatViewSumaryContent = null;
	private IndexPageConfigModel configModel = null;
	private boolean isFirstOnResume = true;

	private List<List<IndexPageConfigBaseModel>> thirdModelConfigs = null;
	private ImageView mBackToTop = null;// 返回顶部
	private TextView mFooterViewText = null;
	private RelativeLayout mFooterView = null;
	private ChaojizhuanModule mChaojizhuanModule = null;
	private CJZListAdapter mCJZListAdapter = null;
	private LinearLayout mfloatView = null;

	/**
	 * Size of every list request; it also gives the next page number from dataList.size() and
	 * marks the last page when fewer items come back.
	 */
	private int PAGE_SIZE = 10;
	/**
	 * Guards scroll-triggered loads against requesting the same page twice; set before a scroll
	 * load and cleared in each branch of onSclickEvent.
	 */
	private boolean isRequestDataing = false;
	/**
	 * Set only for tasks with status 1; zero means there is nothing to refresh, so refreshCJZItem
	 * does nothing, and it is reset to zero after a successful single-task fetch.
	 */
	private long openTaskId = 0;// 记录点击超级赚任务的 id 用来做局部刷新的，只修改点中的那个item的状态
	public static final int startCJZRequestCode = 4321;// 打开超级赚详情webview的requestCode
	/**
	 * onActivityResult compares only the result code against this value, not the request code.
	 */
	public static final int startCJZResultCode = 1234;// 详情页返回此resultCode时，刷新点中的任务数据
	private RelativeLayout mPageFinishView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Binding in onCreate makes onSclickEvent subscribed before any list request from the view
		// setup can fire its event.
		TBusBuilder.instance().bind(this);// 注册事件总线
		mSpiceManager.start(getActivity());// 绑定网络请求service
		registerBroadcastReceiver();// 注册广播
		// The module gets the same SpiceManager started just above, so its requests depend on that
		// manager being running.
		mChaojizhuanModule = new ChaojizhuanModule(mSpiceManager);
		// Makes configChange run when the config under HOME_CONFIG_NAME changes; removed again in
		// onDestroy.
		ConfigCenterModule.getInstance().addObserver(HOME_CONFIG_NAME, this);
	}

	/**
	 * registerBroadcastReceiver:(注册广播). <br/>
	 */
	private void registerBroadcastReceiver() {
		// Any login-state broadcast reloads the list from page one and the summary, and toggles
		// the login menu item.
		mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				boolean isLogin = intent.getBooleanExtra(
						"action_login_state_change", false);
				updateLoginStateView(isLogin);
				updateMenuIcon();// 设置登录退出菜单上的状态
			}
		};
		// The manager comes from BeanContext both here and in unRegisterBroadcastReceiver; a
		// receiver can only be unregistered from the LocalBroadcastManager it was registered with.
		LocalBroadcastManager localBroadcastManager = BeanContext
				.get(LocalBroadcastManager.class);
		IntentFilter intentFilter = new IntentFilter(
				"action_login_state_change");
		localBroadcastManager.registerReceiver(mBroadcastReceiver,
				intentFilter);
	}

	/**
	 * 广播接受登录状态切换，去刷新页面数据
	 */
	private BroadcastReceiver mBroadcastReceiver;

	/**
	 * 监听登陆退出后刷新页面
	 * 
	 * @param isLogin
	 */
	private void updateLoginStateView(boolean isLogin) {
		// Reloads from page one through refreshListView, which also redraws the summary.
		refreshListView();
	}

	/**
	 * Called from onDestroy; pairs with registerBroadcastReceiver.
	 */
	public void unRegisterBroadcastReceiver() {
		LocalBroadcastManager localBroadcastManager = BeanContext
				.get(LocalBroadcastManager.class);
		localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public String getSimplePageName() {
		return "首页";
	}

	@Override
	public void onResume() {
		// Each resume re-reads login state for the menu, refreshes the summary, re-checks the grid
		// config (rebuilding only when the section list changed) and resumes the banner;
		// mBannerModule exists because onCreateView built it.
		super.onResume();
		updateMenuIcon();
		getDataAndshowCJZSumary();
		initMaterialGridView();
		mBannerModule.onResume();
	}

	@Override
	public void onDestroy() {
		// Teardown mirrors onCreate: banner, bus, config observer, broadcast receiver, then the
		// network service.
		super.onDestroy();
		if (mBannerModule != null) {
			mBannerModule.onDestory();
		}
		TBusBuilder.instance().unbind(this);
		ConfigCenterModule.getInstance().removeObserver(HOME_CONFIG_NAME, this);
		unRegisterBroadcastReceiver();
		mSpiceManager.shouldStop();
	}

	/**
	 * Carries one page result across the bus: eventCode -1 failure, 0 no more data, 1 a full page,
	 * 2 a short last page; data holds the tasks for codes 1 and 2, and isFirstPage tells the
	 * handler to clear dataList first.
	 */
	private class EventObj {
		public boolean isFirstPage;
		public int eventCode;
		public List data;
	}

	/**
	 * The bus hands over a wrapping Event, so the payload is unwrapped twice: newEvent.getData()
	 * is the Event fired in startRequest and its data is the EventObj.
	 */
	@Subscribe(filter = LISTVIEW_TAG, thread = 2)
	public void onSclickEvent(Event newEvent) {
		Event orignalEvent = (Event) newEvent.getData();
		EventObj eventObj = (EventObj) orignalEvent.getData();
		int recCode = eventObj.eventCode;
		List dataFromMtop = eventObj.data;
		// Ends the pull-to-refresh spinner whatever the outcome.
		mListView.onRefreshComplete();
		if (recCode == -1) {// 网络返回失败
			isRequestDataing = false;
			showErrorFooter();
		} else if (recCode == 0) {// 数据到底了，没数据了
			isRequestDataing = false;
			showFinishFooter();
		} else if (recCode == 1) {// 返回有数据
			if (eventObj.isFirstPage) {
				// Page one replaces the list; later pages append to it.
				dataList.clear();
			}
			// E.g. 10 tasks from page 1 and 10 from page 2 give dataList.size() 20, so the next
			// load computes page 20 / 10 + 1 = 3.
			dataList.addAll(dataFromMtop);
			mCJZListAdapter.notifyDataSetChanged();// 通知超级赚任务列表刷新
			// A full page may have more behind it, so the loading footer (tag 1) stays and a
			// scroll to the bottom asks for the next page.
			showLoadingFooter();
			isRequestDataing = false;
		} else if (recCode == 2) {// 有数据并且数据到底了，没数据了
			if (eventObj.isFirstPage) {
				dataList.clear();
			}
			dataList.addAll(dataFromMtop);
			mCJZListAdapter.notifyDataSetChanged();// 通知超级赚任务列表刷新
			// The finish footer sets tag 0, after which neither a bottom scroll nor a footer tap
			// requests more.
			showFinishFooter();
			isRequestDataing = false;
		}
	}

	@Override
	public View returnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs before the view is returned because onResume relies on mBannerModule and
		// the tile grid that it creates.
		contentView = inflater.inflate(R.layout.chaojizhuan_task_list,
				container, false);
		initView(contentView);
		return contentView;
	}

	/**
	 * initView:(初始化各个控件). <br/>
	 * 
	 * @param view
	 */
	private void initView(View view) {
		mListView = (PullToRefreshListView) view
				.findViewById(R.id.pulldown_view);
		mListView.getRefreshableView().setDividerHeight(0);
		mfloatView = (LinearLayout) view.findViewById(R.id.flowview);// 超级赚标题浮窗
		// Setting a listener, even null, makes the floating bar clickable in the Android View
		// class, so taps on it are consumed rather than passed through.
		mfloatView.setOnClickListener(null);
		mfloatViewSumaryContent = (TextView) view
				.findViewById(R.id.cjz_index_flowview_sumary_content);
		mListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down refresh reloads the list from page one and the summary.
						refreshListView();
					}

				});
		mListView.setOnItemClickListener(this);
		// The footer is an ordinary list row, so onItemClick receives taps on it and tells it
		// apart by comparing with mFooterView.
		mFooterView = (RelativeLayout) LayoutInflater
				.from(getActivity().getApplicationContext()).inflate(
						R.layout.chaojizhuantask_footer, null);
		mFooterViewText = (TextView) mFooterView
				.findViewById(R.id.cjz_footer_text);
		mListView.getRefreshableView().addFooterView(mFooterView);
		// Shown only by showFinishFooter; the error and loading footers hide it.
		mPageFinishView = (RelativeLayout) mFooterView
				.findViewById(R.id.cjz_footer_img);
		// Header rows are added in call order: search box, banner with grid, then summary, all
		// before the adapter is set.
		addSearchLayout(mListView);// 添加搜索headview
		addBannerLayout();
		// addChaojizhuanSumary also wires and fills mfloatView, so it must come after mfloatView
		// is looked up above.
		addChaojizhuanSumary(mListView);
		mCJZListAdapter = new CJZListAdapter(dataList);
		mListView.setOnScrollListener(this);
		// Starts in the refreshing state; the spinner is cleared by onRefreshComplete in
		// onSclickEvent.
		mListView.setRefreshing(true);
		mListView.setAdapter(mCJZListAdapter);
		mBackToTop = (ImageView) view.findViewById(R.id.cjz_back_to_top);// 返回顶部的按钮
		mBackToTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) mListView.getRefreshableView()).setSelection(0);
			}
		});
	}

	@Override
	public void beforeCreateView() {
		setImageAndHideTitle();
		getSupportActionBar().show();
		getSupportActionBar().setDisplayShowCustomEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}

	private BannerModule mBannerModule;

	/**
	 * 添加banner和素材九宫格的headview
	 */
	private void addBannerLayout() {
		// The banner and the tile grid share one header row; the grid is the NoScrollGridView
		// inside it.
		LinearLayout banner = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.chaojizhuan_index_banner_layout, null);
		mBannerContainer = (CommonBannerContainer) banner
				.findViewById(R.id.commonbanner);
		mListView.getRefreshableView().addHeaderView(banner);// 加banner 事件
		materialGridView = (NoScrollGridView) banner
				.findViewById(R.id.material_gridview);
		mBannerModule = new BannerModule(mBannerContainer, getActivity());
		mBannerModule.showBanner();
		// The grid is filled at once from config or the built-in tiles; onResume and configChange
		// call initMaterialGridView again.
		initMaterialGridView();
	}

	private LinearLayout mAnnocementLayout;

	/**
	 * addSearchLayout:(添加搜索框). <br/>
	 * 
	 * @param listView
	 */
	private void addSearchLayout(PullToRefreshListView listView) {
		mSearchLayout = (LinearLayout) LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
				R.layout.chaojizhuan_index_search_layout, null);// 搜索
		mSearchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the search page through DetailUrlUtil with the search string as title.
				Intent intent = DetailUrlUtil.getIntent(getActivity(),
						MoonUrl.getSearchUrl(),
						ChaojizhuanFragment.this.getString(R.string.search_str));
				getActivity().startActivity(intent);
			}
		});
		// The announcement block lives inside the search header, so both occupy a single list row.
		this.mAnnocementLayout = (LinearLayout) mSearchLayout
				.findViewById(R.id.annocement_id);// 公告
		listView.getRefreshableView().addHeaderView(mSearchLayout);// 加搜索事件
		// Must follow the assignment of mAnnocementLayout, since initAnnocementView does nothing
		// while it is null.
		initAnnocementView(mSearchLayout);
	}

	/**
	 * Shows only the first announcement in the config; the block is hidden when the view or config
	 * is null or the list is empty, and left as it is when the first entry is null. Runs at header
	 * creation and on every config change.
	 */
	private void initAnnocementView(final View view) {
		IndexPageConfigModel configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance()
				.getConfigModel(HOME_CONFIG_NAME, new IndexPageConfigParser());
		if (mAnnocementLayout != null)
			if ((view != null) && (configModel != null)) {
				if ((configModel.announcements == null)
						|| (configModel.announcements.size() == 0)) {
					mAnnocementLayout.setVisibility(View.GONE);
					return;
				}
				final AnnouncementModel announcementModel = configModel.announcements
						.get(0);
				if (announcementModel != null) {
					mAnnocementLayout.setVisibility(View.VISIBLE);
					TextView titleView = (TextView) view
							.findViewById(R.id.annocement_title);
					titleView.setText(announcementModel.title);
					TextView subTitleView = (TextView) view
							.findViewById(R.id.annocement_subtitle);
					subTitleView.setText(announcementModel.subTitle);
					mAnnocementLayout.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							TBS.Page.buttonClicked("公告");
							String url = announcementModel.url;
							// An empty url means the tap is only logged and nothing opens.
							if (!TextUtils.isEmpty(url)) {
								Intent intent = DetailUrlUtil.getIntent(
										mAnnocementLayout.getContext(), url,
										announcementModel.title);
								startActivity(intent);
							}
						}
					});
				}
			} else {
				mAnnocementLayout.setVisibility(View.GONE);
			}
	}

	/**
	 * addChaojizhuanSumary:(增加超级赚总的推广钱说明). <br/>
	 * 
	 * @param listView
	 */
	private void addChaojizhuanSumary(PullToRefreshListView listView) {
		mCJZSumaryLayout = (LinearLayout) LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
				R.layout.chaojizhuan_index_sumary, null);
		mSumaryContent = (TextView) mCJZSumaryLayout
				.findViewById(R.id.cjz_index_sumary_content);
		// Opens the help page for this feature.
		mCJZSumaryLayout.findViewById(R.id.cjz_index_sumary_help)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = DetailUrlUtil
								.getCJZHelpIntent(getActivity());
						startActivity(intent);
					}
				});// 分享赚隐藏元素 说明按钮

		/**
		 * 滑动浮动的那个顶部条目。 跟 cjz_index_sumary 显示一样的 ，并加了点击事件
		 */
		mfloatView.findViewById(R.id.cjz_index_flowview_sumary_help)// 浮动那个标题栏上面的说明按钮
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = DetailUrlUtil
								.getCJZHelpIntent(getActivity());
						startActivity(intent);
					}
				});
		// The summary header row and the floating bar show the same text; onScroll shows the bar
		// once the list has scrolled past the headers.
		listView.getRefreshableView().addHeaderView(mCJZSumaryLayout);
		showCJZSumary(mSumaryContent);
		showCJZSumary(mfloatViewSumaryContent);
	}

	/**
	 * showCJZSumary:(给顶部 摘要文字赋值 分享赚的今日剩余发送次数和收益). <br/>
	 * 
	 * @param sumaryContent
	 */
	private void showCJZSumary(TextView sumaryContent) {
		// A logged-out user gets a fixed login prompt; otherwise the text is built from values
		// cached in SettingManager, which getDataAndshowCJZSumary refreshes first.
		if (sumaryContent != null) {
			if (!SettingManager.getInstance(getActivity()).isLogined()) {
				if (sumaryContent != null) {
					sumaryContent.setText("马上登录，分享赚钱");
				}
			} else {
				showCJZSumaryForLogin(sumaryContent);
			}
		}

	}

	/**
	 * 登录之后显示摘要
	 * 
	 * @param sumaryContent
	 */
	private void showCJZSumaryForLogin(TextView sumaryContent) {
		// Only reads cached values; no request is made here.
		SettingManager settingManager = BeanContext.get(SettingManager.class);

		// 设置字体颜色
		if (settingManager.getUserTodayleftpublishcount().equals("0")) {
			// 显示分享赚内容
			String prefix = "今日「分享赚」机会";
			String midle = prefix + "已用完";
			SpannableString builder = new SpannableString(midle);
			// Only the suffix after prefix is red: the span runs from prefix.length() to the end
			// of the full string.
			builder.setSpan(new ForegroundColorSpan(Color.RED),
					prefix.length(), midle.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sumaryContent.setText(builder);

		} else {
			// 显示分享赚内容
			String p1 = "今日「分享赚」机会剩余";
			String p2 = settingManager.getUserTodayleftpublishcount() + "次";

			String p3 = "，每次最多";
			String p4 = settingManager.getUserEarning() + "元";
			SpannableString builder = new SpannableString(p1 + p2 + p3 + p4);
			// Spans come from cumulative lengths, so they follow the actual values: with count "3"
			// and earning "0.5", p1 has 11 chars, so "3次" is red over [11, 13) and, after the
			// 5-char p3, "0.5元" is red over [18, 22).
			builder.setSpan(new ForegroundColorSpan(Color.RED), p1.length(),
					(p1 + p2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.RED), (p1 + p2 + p3)
					.length(), (p1 + p2 + p3 + p4).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			sumaryContent.setText(builder);
		}
	}

	private NoScrollGridView materialGridView;
	private MaterialGridAdapter gridAdapter;
	/**
	 * Last section list seen from the config; initMaterialGridView and initItemsData compare it by
	 * reference to decide whether to merge again.
	 */
	List<SectionModel> materialConfigItems;
	/**
	 * Tiles the grid adapter shows; the tile click handler indexes it by position, so it must be
	 * the same list passed to setDataList.
	 */
	private List<PromotionItemData> promotionItemList;
	public CommonBannerContainer mBannerContainer;

	/**
	 * Rebuilds the tile grid from the built-in tiles merged with config sections, but only when
	 * the config is missing, its section list changed, or the grid has no adapter yet.
	 */
	private void initMaterialGridView() {
		boolean needRefreshView = false;

		List<PromotionItemData> localItems = new ArrayList<PromotionItemData>();
		// 更新配置
		configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance().getConfigModel(
				HOME_CONFIG_NAME, new IndexPageConfigParser());

		if (configModel != null) {
			List<SectionModel> materialConfigItemsTmp = configModel.sectionModelConfigs;

			// This is a reference comparison. The grid is rebuilt whenever the parser hands back a
			// different list object, even one with equal contents, and it is left alone when the
			// same instance comes back, unless the grid has no adapter yet.
			if ((materialConfigItems != materialConfigItemsTmp) || (materialGridView.getAdapter() == null)) {
				needRefreshView = true;
				// Fills localItems with the built-in tiles; initItemsData also reads the config
				// itself.
				initItemsData(localItems);
				// 合并数据
				materialConfigItems = configModel.sectionModelConfigs;
				if ((materialConfigItems != null)
						&& (materialConfigItems.size() > 0)) {
					promotionItemList = mergeMaterialItems(materialConfigItems,
							localItems);
				}
			}
		} else {
			needRefreshView = true;
			initItemsData(localItems);
		}

		if (needRefreshView) {
			// With no config sections the built-in tiles are shown unchanged.
			if ((materialConfigItems == null)
					|| (materialConfigItems.size() == 0)) {
				promotionItemList = localItems;
			}
			// 更新界面
			if ((promotionItemList.size() >= 3)
					&& (promotionItemList.size() <= 5)) {
				materialGridView.setNumColumns(promotionItemList.size());
			}

			// A new adapter is created on every rebuild instead of updating the old one.
			gridAdapter = new MaterialGridAdapter(getActivity());
			gridAdapter.setDataList(promotionItemList);
			materialGridView.setAdapter(gridAdapter);
		}
	}

	/**
	 * Clears dataList right away, requests page one and redraws the summary; used by pull-down
	 * refresh and the login broadcast.
	 */
	private void refreshListView() {
		dataList.clear();
		startRequest(1, PAGE_SIZE);// 加载第一页数据
		getDataAndshowCJZSumary();
	}

	/**
	 * getDataAndshowCJZSumary:(请求超级赚数据，然后刷新摘要，主要是刷新今日可分享次数和收益). <br/>
	 */
	private void getDataAndshowCJZSumary() {
		if (Login.checkSessionValid()) {// 去判断是否登录，如果登录才做请求，不登录不做请求
			// Once the account request calls back, both summaries are redrawn from SettingManager;
			// the callback's data argument is not read here.
			LoginManager
					.getChaojizhuanAccountInfo(new LoginManager.ChaojizhuanAccountListenner() {// 去请求赚钱 账户信息，对应到分享赚的是今日剩余发送次数和收益
						@Override
						public void callBack(ChaojizhuanAccountInfo data) {
							showCJZSumary(mSumaryContent);
							showCJZSumary(mfloatViewSumaryContent);
						}
					});
		} else {
			showCJZSumary(mSumaryContent);
			showCJZSumary(mfloatViewSumaryContent);
		}
	}

	/**
	 * startRequest:(请求超级赚任务列表). <br/>
	 * 
	 * @param page
	 * @param pagesize
	 */
	private void startRequest(final int page, final int pagesize) {
		// The listener never touches views; it fires an Event under LISTVIEW_TAG and onSclickEvent
		// applies the result to the list and footer.
		showLoadingFooter();
		final Event event = new Event();
		final EventObj eventObj = new EventObj();
		// Any other page leaves isFirstPage false, so its results are appended.
		if (page == 1) {
			eventObj.isFirstPage = true;// 是否第一页 为刷新列表的标志（第一页可以清空列表）
		}
		// The current session state is passed to the module and also picks the monitoring tag used
		// in both callbacks.
		mChaojizhuanModule.getChaojizhuanList(Login.checkSessionValid(), page,
				pagesize, new RequestListener() {
					public void onRequestFailure(SpiceException spiceError) {
						eventObj.eventCode = -1;
						event.setData(eventObj);
						// 打点，为了统计下网络情况 如果有问题 赶紧处理
						if (Login.checkSessionValid()) {
							Alarm.commitFail("Page_fenxiangzhuan_list",
									"get_login_list", spiceError.getMessage(),
									"");
						} else {
							Alarm.commitFail("Page_fenxiangzhuan_list",
									"get_unlogin_list", spiceError.getMessage(),
									"");
						}
						TBusBuilder.instance().fire(event, LISTVIEW_TAG,
								EventMode.FIRST_ONE);
					}

					public void onRequestSuccess(Object result) {
						if (Login.checkSessionValid()) {
							Alarm.commitSuccess("Page_fenxiangzhuan_list",
									"get_login_list");// 打点
						} else {

							Alarm.commitSuccess("Page_fenxiangzhuan_list",
									"get_unlogin_list");// 打点
						}
						// A null result counts as failure (code -1), not as end of data.
						if (result == null) {
							eventObj.eventCode = -1;
							event.setData(eventObj);
						} else {
							List<ChaojizhanTaskDO> list = (List<ChaojizhanTaskDO>) result;
							if (list.size() == 0) {// 如果没有数据 也是请求成功 只不过是数据返回到底了，没有新数据给你
								eventObj.eventCode = 0;
								event.setData(eventObj);
							} else {
								eventObj.data = list;// 事件带了任务列表数据
								// With PAGE_SIZE 10: 10 tasks give code 1 (more may follow), 7
								// give code 2 (last page), and 0 give code 0.
								if (list.size() < PAGE_SIZE) {// 有数据并且数据到底了，没数据了
									eventObj.eventCode = 2;
									event.setData(eventObj);
								} else {
									eventObj.eventCode = 1;// 有数据
									event.setData(eventObj);
								}
							}
						}
						TBusBuilder.instance().fire(event, LISTVIEW_TAG,
								EventMode.FIRST_ONE);
					}
				});
	}

	/**
	 * 出错时显示底部
	 */
	private void showErrorFooter() {
		// Tag -1 lets a footer tap or a bottom scroll retry the next page.
		mFooterViewText.setText("出错啦，点击重试吧");
		mFooterViewText.setTag(-1);
		mPageFinishView.setVisibility(View.GONE);
	}

	private void showLoadingFooter() {
		// The null check lets this run before initView has created the footer.
		if (mFooterViewText != null) {
			mFooterViewText.setText("正在加载，请稍候...");
			mFooterViewText.setTag(1);
			mPageFinishView.setVisibility(View.GONE);
		}
	}

	private void showFinishFooter() {
		mFooterViewText.setText("没有数据啦！！！");
		mFooterViewText.setTag(0);
		mPageFinishView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view,
			int position, long posInListView) {
		// Footer taps act only on tag -1; the retried page comes from how many tasks are loaded,
		// e.g. 23 tasks give 23 / 10 + 1 = 3.
		if (view == mFooterView && mFooterViewText.getTag() != null) {
			int tag = (Integer) mFooterViewText.getTag();
			if (tag == -1) {// 底部异常
				startRequest((dataList.size() / PAGE_SIZE) + 1, PAGE_SIZE);
			}
		} else {
			// Header and footer rows get id -1 from the list's header wrapper adapter, so this
			// check keeps them from being read as tasks.
			if (posInListView >= 0) {
				ChaojizhanTaskDO dto = (ChaojizhanTaskDO) parentView
						.getItemAtPosition(position);
				long taskId = dto.id;// 任务id
				// Task status 1 maps to the free-share flag passed to the detail page.
				int freeShareFlag = (dto.status == 1) ? 1 : 0;// 免费分享标志
				String url = dto.url;

				PromotionInfo promotionInfo = new PromotionInfo();
				// The tracking code is a fixed string with the task id appended.
				promotionInfo.scm = "20140618.1.02030005.0" + dto.id;// 打点
				promotionInfo.image = dto.picUrl;// 图片路径
				promotionInfo.title = dto.title;// 标题
				promotionInfo.taoTokenPre = "";
				promotionInfo.url = url;// url
				promotionInfo.content = dto.title;
				promotionInfo.type = "chaojizhuan";
				promotionInfo.freeShare = freeShareFlag;// 免费标志
				promotionInfo.taskId = taskId;// 任务id
				if (Login.checkSessionValid()) {
					promotionInfo.earning = dto.earning;// 预计赚钱
				} else {
					// 如果是未登录用户，则把预计赚钱设置为0.5元
					promotionInfo.earning = "0.5";
				}
				// The promotion info is serialized and added to the task url as the
				// moon_promotion_info parameter; the result becomes the web view activity's data
				// URI.
				String promotionInfoStr = PromotionInfo
						.convertInfoToUrl(promotionInfo);
				String fianlUrl = DetailUrlUtil.buildParemUrl(url,
						"moon_promotion_info", promotionInfoStr);

				Bundle bundle = new Bundle();
				bundle.putBoolean("close_menu", true);// 关闭菜单的标志
				bundle.putBoolean("can_redirect", false);
				bundle.putString("title", dto.title);
				bundle.putInt("requestCode", startCJZRequestCode);// 传给详情页的requestCode
				TBS.Adv.ctrlClicked(CT.Button, "超级赚列表", "title:" + dto.title,
						"url:" + dto.url);
				Intent intent = new Intent(getActivity(),
						ShareWebViewActivity.class);
				intent.putExtras(bundle);
				intent.setData(Uri.parse(fianlUrl));
				// Only free-share tasks are remembered for the refresh after the detail page
				// returns.
				if (freeShareFlag == 1) {
					openTaskId = dto.id;
				}
				// Started for a result so onActivityResult can refresh the opened task.
				startActivityForResult(intent, startCJZRequestCode);
			}
		}
	}

	private void shareCallBack() {// 跳转分享界面回来的 在这里请求下，刷新一下 摘要信息
		getDataAndshowCJZSumary();
	}

	/**
	 * 监视滚动的状态，停止滚动且到底部时加载下一页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops with the last row visible and the first visible row
		// past index 2; e.g. first 8, 5 visible and total 13 give lastItem 13, which equals the
		// total.
		if (scrollState == SCROLL_STATE_IDLE) {
			int lastItem = mFirstVisibleItem + mVisibleItemCount;
			if (lastItem == mTotalItemCount && lastItem > 0
					&& mFirstVisibleItem > 2) {
				// The footer tag decides: -1 (error) or 1 (loading) loads, 0 (finished) does
				// nothing.
				int tag = (Integer) mFooterViewText.getTag();

				if (tag == -1 || tag == 1) {// 底部是异常情况或加载中，重新取得数据
					// An empty list restarts at page one without going through the
					// isRequestDataing guard.
					if (dataList.size() == 0) {// 列表为空
						startRequest(1, PAGE_SIZE);// 加载第一页数据
					} else {
						if (!isRequestDataing) {
							isRequestDataing = true;
							startRequest((dataList.size() / PAGE_SIZE) + 1,
									PAGE_SIZE);
						}
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.mFirstVisibleItem = firstVisibleItem;
		this.mVisibleItemCount = visibleItemCount;
		this.mTotalItemCount = totalItemCount;
		// The floating summary bar shows once the first visible row index passes 3, and the
		// back-to-top button from index 5.
		if (firstVisibleItem > 3) {// 滑动出广告和banner事件
			mfloatView.setVisibility(View.VISIBLE);
		} else {
			mfloatView.setVisibility(View.GONE);
		}
		if (mBackToTop != null) {
			if (firstVisibleItem >= 5) {
				mBackToTop.setVisibility(View.VISIBLE);
			} else {
				mBackToTop.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 创建主页右上角的菜单
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.menu_home, menu);
		// Kept so updateMenuIcon can run later from onResume and the login broadcast; until then
		// it returns early.
		mMenu = menu;
		updateMenuIcon();
	}

	private Menu mMenu;

	/**
	 * 更新menu
	 */
	public void updateMenuIcon() {
		if (mMenu == null) {
			return;
		}
		MenuItem loginmenu = mMenu.findItem(R.id.action_login);
		if (loginmenu != null) {
			SettingManager settingManager = BeanContext
					.get(SettingManager.class);
			// The login item is visible only while logged out.
			if (!settingManager.isLogined()) {
				loginmenu.setVisible(true);
			} else {
				loginmenu.setVisible(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.action_login) {
			TBS.Page.ctrlClicked(CT.Button, "登录");
			// 处理登录菜单
			if (!Login.checkSessionValid()) {
				LoginManager.getInstance().login(getActivity(),
						new LoginManager.LoginCallbackListener() {

							@Override
							public void onLoginSuccess() {
								updateMenuIcon();
							}

							@Override
							public void onLoginFailed() {
							}
						});
			}

		} else {
			// Items other than login go to the base class handling.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * One grid tile: either a built-in tile with string and drawable resource ids, or a config
	 * tile with text title and image url; getView uses title and iconUrl when they are non-empty.
	 */
	class PromotionItemData {
		int id;
		int titleId;
		String title;
		String url;
		int iconId;
		String iconUrl;
		boolean isNew;

		PromotionItemData(int id, String url, int titleId, int iconId) {
			this.id = id;
			this.titleId = titleId;
			this.url = url;
			this.iconId = iconId;
			this.iconUrl = null;
			this.title = null;
			this.isNew = false;
		}

		/**
		 * A null section leaves every field at its default value.
		 */
		PromotionItemData(SectionModel item) {
			if (item != null) {
				this.id = item.id;
				this.titleId = 0;
				this.url = item.url;
				this.iconId = 0;
				this.iconUrl = item.img;
				this.title = item.title;
				this.isNew = false;
			}
		}
	}

	/**
	 * Tile adapter for the grid; convertView is cast to SpreadItemView, so every view it produces
	 * must be one.
	 */
	class MaterialGridAdapter extends BaseAdapter {

		private Context context;
		private List<PromotionItemData> dataList;

		MaterialGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDataList(List<PromotionItemData> datas) {
			this.dataList = datas;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SpreadItemView itemView = null;
			if (convertView == null) {
				itemView = new SpreadItemView(context);
			} else {
				itemView = (SpreadItemView) convertView;
			}
			PromotionItemData promotionItemData = dataList.get(position);
			if (StringUtil.isEmpty(promotionItemData.title)) {
				itemView.setTitle(promotionItemData.titleId);
			} else {
				itemView.setTitle(promotionItemData.title);
			}

			if (StringUtil.isEmpty(promotionItemData.iconUrl)) {
				itemView.setIcon(promotionItemData.iconId);
			} else {
				itemView.setIcon(promotionItemData.iconUrl);
			}

			itemView.setNewIconVisible(promotionItemData.isNew);

			// The url travels on the view's tag, so the click handler reads the url bound to the
			// view it was clicked on.
			itemView.setTag(promotionItemData.url);

			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String url = (String) v.getTag();
					String title = ((SpreadItemView) v).getTitle();
					SettingManager settingManager = BeanContext
							.get(SettingManager.class);
					// The new flag is cleared per tile id; position indexes promotionItemList,
					// which is the same list given to setDataList.
					settingManager.setMaterialNew(false,
							promotionItemList.get(position).id);
					((SpreadItemView) v).setNewIconVisible(false);
					// Only urls starting with http in any case are opened, through the promotion
					// wrapper url; anything else shows a not-available toast.
					if ((url == null) || StringUtils.isEmpty(url)
							|| (!(url.toLowerCase().startsWith("http")))) {
						TBS.Adv.ctrlClicked(CT.Button, "Grid-" + title);
						ToastUtil.toast(getActivity(),
								R.string.not_available);
					} else {
						TBS.Adv.ctrlClicked(CT.Button, "Grid-" + title, "url:"
								+ url);
						Intent intent = DetailUrlUtil.getIntent(
								getActivity(),
								MoonUrl.getPromotionExternUrl(url),
								title);
						startActivity(intent);
					}
				}
			});

			return itemView;
		}
	}

	/**
	 * Appends five built-in tiles in fixed order, then, if the config's section list differs by
	 * reference from the last one seen, records it and merges its sections into the tiles; with no
	 * sections, promotionItemList becomes the built-in tiles.
	 */
	private void initItemsData(List<PromotionItemData> localItems) {
		localItems.add(new PromotionItemData(30101,
				MoonUrl.getMaterialItemUrl(30101),
				R.string.home_collection, R.drawable.fronticon_promote_fav));
		localItems.add(new PromotionItemData(30102,
				MoonUrl.getMaterialItemUrl(30102),
				R.string.home_buy_car, R.drawable.fronticon_shoppingcar));
		localItems
				.add(new PromotionItemData(30103,
						MoonUrl.getMaterialItemUrl(30103),
						R.string.home_bought, R.drawable.fronticon_buylist));
		localItems.add(new PromotionItemData(
				30106, MoonUrl
						.getMaterialItemUrl(30106),
				R.string.home_juanlist, R.drawable.fronticon_juanslist));
		localItems.add(new PromotionItemData(30105,
				MoonUrl.getMaterialItemUrl(30105),
				R.string.home_activity, R.drawable.fronticon_activity));
		configModel = (IndexPageConfigModel) ConfigCenterModule.getInstance().getConfigModel(
				HOME_CONFIG_NAME, new IndexPageConfigParser());
		if (configModel != null) {
			List<SectionModel> materialConfigItemsTmp = configModel.sectionModelConfigs;
			if (materialConfigItems != materialConfigItemsTmp) {
				// 合并数据
				materialConfigItems = configModel.sectionModelConfigs;
				if ((materialConfigItems != null)
						&& (materialConfigItems.size() > 0)) {
					promotionItemList = mergeMaterialItems(materialConfigItems,
							localItems);
				}
			}
		}

		if ((materialConfigItems == null) || (materialConfigItems.size() == 0)) {
			promotionItemList = localItems;
		}
	}

	/**
	 * 把配置中心的素材条目合并到本地条目中：已有的更新或移除，新的启用条目追加到末尾
	 * 
	 * @param sectionItems
	 * @param localItems
	 * @return 合并后的本地条目
	 */
	private List<PromotionItemData> mergeMaterialItems(
			List<SectionModel> sectionItems,
			List<PromotionItemData> localItems) {
		// Each config section is matched to local tiles by id: an enabled match takes the
		// section's title, image and url, a disabled match is removed, and an enabled section with
		// no match is appended at the end, marked new per SettingManager.
		SettingManager settingManager = BeanContext.get(SettingManager.class);
		for (SectionModel configItem : sectionItems) {
			if (configItem != null) {
				for (int i = 0; i < localItems.size(); i++) {
					PromotionItemData promotionItemData = new PromotionItemData(
							configItem);
					if (configItem.id == localItems.get(i).id) {
						if (configItem.enable == true) {
							localItems.get(i).title = configItem.title;
							localItems.get(i).iconUrl = configItem.img;
							localItems.get(i).url = configItem.url;
						} else {
							localItems.remove(i);
						}
						break;
					} else {
						// The append happens on the pass over the last index, so a section is
						// added only when localItems is non-empty and no earlier tile matched.
						if ((i == (localItems.size() - 1))
								&& (configItem.enable == true)) {
							promotionItemData.isNew = settingManager
									.isMaterialNew(promotionItemData.id);
							localItems.add(promotionItemData);
						}
					}
				}
			}
		}

		// Returns the same list it was given, changed in place.
		return localItems;
	}

	@Override
	public void configChange(ConfigCenterDO config) {
		if (config != null) {
			initAnnocementView(mSearchLayout);
			if (mBannerModule != null) {
				mBannerModule.showBanner();
				mBannerModule.onResume();
			}
			initMaterialGridView();
		}
	}

	
	/**
	 * onActivityResult:(执行回调). <br/>
	 * 
	 * @param requestCode
	 *            请求代号
	 * @param resultCode
	 *            回调代号
	 * @param data
	 *            返回值（小数据）
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any screen returning startCJZResultCode triggers the
		// refresh.
		if (resultCode == startCJZResultCode) {
			System.out.println("startCJZResultCode");
			refreshCJZItem();
		}
	}

	/**
	 * Fetches the single task stored in openTaskId, updates its visible row and its dataList
	 * entry, then clears openTaskId; a failed or non-task result leaves openTaskId set.
	 */
	private void refreshCJZItem() {
		if (openTaskId > 0) {
			mChaojizhuanModule.getSingleTaskInfo(openTaskId,
					new RequestListener() {
						@Override
						public void onRequestSuccess(Object result) {
							if ((result == null)
									|| !(result instanceof ChaojizhanTaskDO)) {
								return;
							}
							refreshOpenTask((ChaojizhanTaskDO) result);
							refreshLocalData((ChaojizhanTaskDO) result);
							openTaskId = 0;
						}

						@Override
						public void onRequestFailure(SpiceException spiceException) {
						}
					});
		}
	}

	/**
	 * 刷新用户点击的那个 任务item
	 */
	private void refreshOpenTask(ChaojizhanTaskDO dto) {
		// Scans the list's visible child views and matches rows by the task id read as a Long from
		// the tag of their cjz_pic image; rows without that image, such as headers, are skipped.
		ListView listview = mListView.getRefreshableView();
		if (listview != null) {
			int childCount = listview.getChildCount();
			for (int i = 0; i <= childCount; i++) {
				View view = listview.getChildAt(i);
				if (view != null) {
					ImageView picView = (ImageView) view
							.findViewById(R.id.cjz_pic);
					if (picView == null) {
						continue;
					}
					long taskId = (Long) picView.getTag();
					if (taskId == openTaskId) {
						// The row is redrawn in place without notifying the adapter.
						mCJZListAdapter.refreshItem(view, dto, 1);
					}
				}
			}
		}

	}

	/**
	 * 刷新本地的 任务模型，以便下次不用再去取一遍这个些数据
	 */
	private void refreshLocalData(ChaojizhanTaskDO chaojizhanTaskDO) {
		// Replaces the first dataList entry with the same id at the same index, so a later rebind
		// shows the fetched state; no match leaves the list unchanged.
		for (int i = 0; i < dataList.size(); i++) {
			ChaojizhanTaskDO taskDO = dataList.get(i);
			if (taskDO.id == chaojizhanTaskDO.id) {
				dataList.remove(i);
				dataList.add(i, chaojizhanTaskDO);
				break;
			}
		}
	}

}
