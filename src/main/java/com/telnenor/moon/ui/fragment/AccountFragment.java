/*
 * Shows an earnings report screen with two month totals, an account balance with a withdraw
 * action, and a two-page pager of per-period details that the user switches with two buttons or by
 * swiping. The fragment is the view side of a presenter contract. onActivityCreated builds the
 * presenter, the first willBeDisplayed asks it to load, and refresh() or a pull gesture asks it to
 * reload. The presenter answers through showReportSummary, which stores the AccountInfo and
 * redraws all the figures. Button highlight and pager position are kept in step by
 * changeBtnSelected, which both the click listener and onPageSelected call.
 */
package com.telnenor.moon.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.account.data.model.AccountInfo;
import com.telnenor.moon.account.data.model.AccountInfoDetail;
import com.telnenor.moon.adapter.MoonPagerAdapter;
import com.telnenor.moon.data.impl.ReportDataSource;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.globalconfig.ScreenConfig;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.view.AccountMonthTextViewGroup;
import com.telnenor.moon.view.AccountTextViewGroup;
import com.telnenor.moon.web.WebPageIntentGenerator;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ishare.jumpcenter.PageRouter;
import com.ut.mini.UTAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 我的收入报表
 */
public class AccountFragment extends BaseFragment implements ViewPager.OnPageChangeListener
        , IBottomNavFragment, IReportContract.IReportView {
    private static final Logger logger = LoggerFactory.getLogger(AccountFragment.class);
    /**
     * Number of pager pages; it sizes the button array and every loop over pages, so it must match
     * the two button ids wired in initView.
     */
    private static final int pageSize = 2;
    private static final String SPM_CNT = "a21wq.9116284";
    private List<View> mViewList;
    /**
     * Index of the highlighted period button, kept equal to the pager's current item; the click
     * listener compares against it to skip switching to the page already shown.
     */
    private int mBtnSelectedIndex = 0;
    private MoonPagerAdapter mPageAdapter;
    private Button[] pageBtns;
    private ScrollView mScollView;
    private AccountMonthTextViewGroup mLastMonthEarningItem;
    private AccountMonthTextViewGroup mThisMonthEarningItem;
    private TextView mAccountSumItem;
    private TextView mWithdrawBtn;
    private RelativeLayout mAccountGotoCPSdetailLayout;
    private ViewPager mViewPager;
    /**
     * Latest summary from the presenter; it starts as an empty AccountInfo and is replaced
     * wholesale in showReportSummary.
     */
    private AccountInfo mAccountIncome = new AccountInfo();
    /**
     * Set after the first willBeDisplayed so the initial load runs once; later displays rely on
     * refresh() or pull-to-refresh.
     */
    private boolean hasDisplayed = false;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Filled by the application component injection in onActivityCreated; the detail layout click
     * and showWithDraw navigate through it.
     */
    @Inject
    PageRouter pageRouter;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Maps the clicked button id to a page index; any other id leaves -1 and is ignored.
            // Moving the pager also fires onPageSelected with the same index, which restyles the
            // buttons again.
            int selected = -1;
            if (view.getId() == R.id.yesterday_btn) {
                selected = 0;
            } else if (view.getId() == R.id.last_week_btn) {
                selected = 1;
            }

            if (selected >= 0 && selected != mBtnSelectedIndex) {
                changeBtnSelected(selected);
                mViewPager.setCurrentItem(selected);
            }
        }
    };
    private IReportContract.IReportPresenter presenter;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public void willBeDisplayed() {
        // Reports page name, page properties and appearance to the analytics tracker on every
        // display, then triggers the one-time load; the presenter must already have been built in
        // onActivityCreated.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_tblm_lmapp_ReportCenter");
        Map<String, String> map = new HashMap<String, String>();
        map.put("spm-cnt", SPM_CNT);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, map);
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);

        if (!hasDisplayed) {
            presenter.loadReportSummary();
            hasDisplayed = true;
        }
    }

    @Override
    public void willBeHidden() {
        // Pairs with pageAppear in willBeDisplayed to close the analytics page session.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    @Override
    public void refresh() {
        presenter.refreshReportSummary();
    }

    @Override
    public void onReceiveMessage(String action, JSONObject message, IOnReceveMessageCallback callback) {
    }

    @Override
    public String currFragmentTitle() {
        return getString(R.string.tab_account);
    }

    /**
     * initView attaches whatever listener is held at that moment, so a replacement only reaches
     * the buttons if it is set before the view is created.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.account
                , container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must happen before any click that uses pageRouter. The cast means the host
        // must be a BaseActivity, whose spice manager backs the report data source.
        MoonApplication.getAppComponent().inject(this);

        BaseActivity activity = (BaseActivity) getActivity();
        presenter = new ReportPresenter(this, new ReportDataSource(activity.getSpiceManager()));
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.info("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.info("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.info("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.info("onStop");
    }

    private void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        // The spinner started by this gesture is stopped only by showRefreshSuccess or
        // showRefreshFailure.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshReportSummary();
            }
        });
        mThisMonthEarningItem = (AccountMonthTextViewGroup) view.findViewById(R.id.this_month_item);
        mLastMonthEarningItem = (AccountMonthTextViewGroup) view.findViewById(R.id.last_month_item);

        mScollView = (ScrollView) view.findViewById(R.id.swipe_target);

        mAccountSumItem = (TextView) view.findViewById(R.id.account_num);
        mAccountSumItem.setText("--");
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        mAccountGotoCPSdetailLayout = (RelativeLayout) view.findViewById(R.id.account_goto_cps_detal);
        mAccountGotoCPSdetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report detail web page, adding the localized order-detail string as
                // the title query parameter.
                pageRouter.gotoPage(AppPageInfo.PAGE_WEBVIEW,
                        WebPageIntentGenerator.getReportDetailUri().buildUpon()
                                .appendQueryParameter("title", getActivity().getString(R.string.order_detail)).build());
            }
        });
        mThisMonthEarningItem.setTitle(getString(R.string.this_month_income));
        mThisMonthEarningItem.setNumber(null);
        mLastMonthEarningItem.setTitle(getString(R.string.last_month_income));
        mLastMonthEarningItem.setNumber(null);

        // Replaces the '--' set above with a zero balance, styled the same way as real data.
        mAccountSumItem.setText(getPriceAccountNum("￥", "￥0.00", 20, 12));

        mViewList = new ArrayList<View>();
        LayoutInflater localLayoutInflater = LayoutInflater.from(getActivity());
        pageBtns = new Button[pageSize];
        pageBtns[0] = (Button) view.findViewById(R.id.yesterday_btn);
        pageBtns[1] = (Button) view.findViewById(R.id.last_week_btn);

        // Each page is inflated from the same layout with no parent, filled with placeholders and
        // stored by index. Page i pairs with pageBtns[i], which is why both buttons are looked up
        // before this loop.
        for (int i = 0; i < pageSize; i++) {
            View pageView = localLayoutInflater.inflate(R.layout.account_detail_page, null);
            mViewList.add(pageView);
            initPage(pageView);
            pageBtns[i].setOnClickListener(onClickListener);
        }
        mViewPager.setOnPageChangeListener(this);
        mPageAdapter = new MoonPagerAdapter(mViewList);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
        // Run after the adapter is set, so the highlighted button matches page 0 from the start.
        changeBtnSelected(0);

        TextView detailButton = (TextView) view.findViewById(R.id.account_detail_button);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openReportDetail();
            }
        });

        mWithdrawBtn = (TextView) view.findViewById(R.id.withdraw_btn);
        mWithdrawBtn.setText("提现");
        mWithdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openWithDraw();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the buttons in step when the user swipes instead of tapping.
        changeBtnSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Sizes the prefix and the part from the first '.' onward with front_size and the integer part
     * with amount, scaled by screen density, and bolds everything after the prefix. The account
     * string must begin with front. For '￥1,234.56', amountAccount is '￥1,234' (length 6), giving
     * size ranges [0,1), [1,6) and [6,9) and bold on [1,9). At density 2.0 the sizes 12 and 20
     * become 24 and 40 px.
     */
    private SpannableString getPriceAccountNum(String front, String account, int amount, int front_size) {
        SpannableString priceAccount = new SpannableString(account);

        String amountAccount = (account.split("\\."))[0];//￥12.34 ->  amountAccount = ￥12
        priceAccount.setSpan(new AbsoluteSizeSpan((int) (front_size * ScreenConfig.screenDensity)), 0, front.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceAccount.setSpan(new AbsoluteSizeSpan((int) (amount * ScreenConfig.screenDensity)), front.length(), amountAccount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceAccount.setSpan(new AbsoluteSizeSpan((int) (front_size * ScreenConfig.screenDensity)), amountAccount.length(), account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceAccount.setSpan(new StyleSpan(Typeface.BOLD), front.length(), account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceAccount;
    }

    private void initPage(View pageView) {
        // Uses the same four view ids that updateDetailPagesData looks up, so both methods must
        // stay in step with the page layout.
        AccountTextViewGroup txtViewGroup1 = (AccountTextViewGroup) pageView.findViewById(R.id.alipay_rec_item);
        TextView earningItem = (TextView) pageView.findViewById(R.id.earning_item);
        AccountTextViewGroup txtViewGroup3 = (AccountTextViewGroup) pageView.findViewById(R.id.click_sum_item);
        AccountTextViewGroup txtViewGroup4 = (AccountTextViewGroup) pageView.findViewById(R.id.pay_num_item);

        txtViewGroup1.setTitle(getString(R.string.estimated_rec));
        txtViewGroup3.setTitle(getString(R.string.click_sum));
        txtViewGroup4.setTitle(getString(R.string.pay_sum));

        txtViewGroup1.setNumber(null);
        earningItem.setText("--");
        txtViewGroup3.setNumber(null);
        txtViewGroup4.setNumber(null);
    }

    /**
     * Resets every button to unselected at 14sp, then marks the chosen one at 18sp; selected must
     * lie in 0 to pageSize-1 or the array access throws.
     */
    private void changeBtnSelected(int selected) {
        mBtnSelectedIndex = selected;
        for (int i = 0; i < pageSize; i++) {
            pageBtns[i].setSelected(false);
            pageBtns[i].setTextSize(14);
        }

        pageBtns[mBtnSelectedIndex].setSelected(true);
        pageBtns[mBtnSelectedIndex].setTextSize(18);
    }

    /**
     * Called only from showReportSummary, after mAccountIncome has been replaced.
     */
    private void updateAccountInfo() {
        updateSummaryData();
        updateDetailPagesData();
    }

    private void updateDetailPagesData() {
        AccountInfoDetail detailInfo = null;

        for (int i = 0; i < pageSize; i++) {
            View pageView = mViewList.get(i);

            // Page 0 shows todayDetailInfo and page 1 shows yesterdayDetailInfo; detailInfo is
            // reassigned on each pass.
            if (i == 0) {

                detailInfo = mAccountIncome.todayDetailInfo;
            } else if (i == 1) {
                detailInfo = mAccountIncome.yesterdayDetailInfo;
            }

            AccountTextViewGroup txtViewGroup1 = (AccountTextViewGroup) pageView.findViewById(R.id.alipay_rec_item);
            TextView earningItem = (TextView) pageView.findViewById(R.id.earning_item);
            AccountTextViewGroup txtViewGroup3 = (AccountTextViewGroup) pageView.findViewById(R.id.click_sum_item);
            AccountTextViewGroup txtViewGroup4 = (AccountTextViewGroup) pageView.findViewById(R.id.pay_num_item);

            txtViewGroup1.setNumber(detailInfo == null ? null : "￥" + detailInfo.todayAlipayCommission);
            // When there is no detail, the earning text gets an explicit size 20 and the boldText
            // style. With data, size and weight come from the spans instead; for example, todayRec
            // '8.50' shows as '￥8.50' with the integer part at 20 and the rest at 14.
            if (detailInfo == null) {
                earningItem.setText("--");
                earningItem.setTextSize(20);
                earningItem.setTextAppearance(getActivity(), R.style.boldText);
            } else {
                earningItem.setText(getPriceAccountNum("￥", "￥" + detailInfo.todayRec, 20, 14));
            }
            txtViewGroup3.setNumber(detailInfo == null ? null : detailInfo.clickNum + "");
            txtViewGroup4.setNumber(detailInfo == null ? null : detailInfo.alipayNum + "");
        }
    }

    private void updateSummaryData() {
        mThisMonthEarningItem.setNumber(mAccountIncome == null ? null : mAccountIncome.thisMonthRec);
        mLastMonthEarningItem.setNumber(mAccountIncome == null ? null : mAccountIncome.lastMonthRec);

        // Parses the total and formats it with thousands grouping and two decimals, so '1234.5' is
        // shown as '￥1,234.50'. A null or non-numeric total makes parseDouble throw.
        double value = Double.parseDouble(mAccountIncome.total);
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");//格式化设置
        String pointValue = decimalFormat.format(value);
        mAccountSumItem.setText(getPriceAccountNum("￥", "￥" + pointValue, 20, 12));

        mWithdrawBtn.setText("提现");
    }

    @Override
    public void setPresenter(IReportContract.IReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadReportSummaryError(String message) {
        // Only shows a toast; the refresh spinner is stopped separately through
        // showRefreshFailure.
        ToastUtil.toast(getActivity(), message);
    }

    @Override
    public void showReportSummary(AccountInfo accountInfo) {
        // The new object replaces the old one entirely, so a null detail entry resets its page to
        // placeholders.
        mAccountIncome = accountInfo;
        updateAccountInfo();
    }

    @Override
    public void showFaq() {
        getActivity().startActivity(DetailUrlUtil.getDictHelpIntent(getActivity()));
    }

    @Override
    public void showOrderDetail() {
        getActivity().startActivity(DetailUrlUtil.getOrderDetailIntent(getActivity()));
    }

    @Override
    public void showWithDraw() {
        pageRouter.gotoPage(AppPageInfo.PAGE_WITH_DRAW);
    }

    @Override
    public void showDiscovery() {

    }

    @Override
    public void showReportDetail() {
        // The pager's current item, not mBtnSelectedIndex, decides which detail opens; page 0 is
        // passed unchanged as 0.
        int index = mViewPager.getCurrentItem();
        // the second page is passed on as index 4
        index = (index == 1) ? 4 : index;
        Intent intent = DetailUrlUtil.getAccountMoreIntent(getActivity(), index);
        getActivity().startActivity(intent);
    }

    @Override
    public void showRefreshFailure() {
        // Both outcomes only stop the spinner; error text arrives through
        // showLoadReportSummaryError.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void showRefreshSuccess() {
        swipeToLoadLayout.setRefreshing(false);
    }
}
