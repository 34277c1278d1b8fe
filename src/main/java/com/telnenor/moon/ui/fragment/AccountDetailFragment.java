/*
 * Shows the account detail report as a web page inside a pull-to-refresh web view container.
 * onCreateView inflates the layout and calls initView, which finds the container and its progress
 * bar, picks the URL for the current build mode and passes both to initWebView to configure and
 * load. The fragment's resume, pause and view-destroy callbacks are forwarded to the container so
 * its web content follows the fragment lifecycle. Of the pager callbacks, only page selection does
 * anything: it reports the selected position to statistics.
 */
package com.telnenor.moon.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.network.MoonUrl;
import com.telnenor.moon.view.PullToRefreshWebView;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class AccountDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "AccountDetailFragment";
    private PullToRefreshWebView webViewGroup;
    private String detailUrl;

    /**
     * Returns null; the view is built by the onCreateView override below instead.
     */
    @Override
    public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.layout_account_detail, container, false);
        initView(mainView);
        return mainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewGroup.handleResume();
    }

    @Override
    public void onPause() {
        // The check covers a fragment whose view was never created, in which case the container
        // was never assigned.
        if (webViewGroup != null) {
            webViewGroup.handlePause();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webViewGroup != null) {
            webViewGroup.handleDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public String getSimplePageName() {
        return "报表－明细";
    }

    @Override
    public void beforeCreateView() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected pager position as a button event under the name MainPageBtn.
        TBS.Page.itemSelected(CT.Button, "MainPageBtn", position);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    private void initView(View mainView) {
        webViewGroup = (PullToRefreshWebView)mainView.findViewById(R.id.webview_group);

        // The URL depends on the application's build mode, which is read again each time the view
        // is created.
        detailUrl = MoonUrl.getAccountDetailUrl(MoonApplication.buildMode);

        ProgressBar  progressBar  = (ProgressBar)mainView.findViewById(R.id.webview_info_pb);
        initWebView(progressBar);
    }

    private void initWebView(ProgressBar  progressBar) {
        // 配置数据
        webViewGroup.setmInfoPB(progressBar);
        // Every flag and the progress bar are set before loadUrl, so loading starts only once the
        // configuration is in place.
        webViewGroup.setbEnableDetailRedirect(true);
        webViewGroup.setbEnableLoginRedirect(true);
        webViewGroup.setbEnableShare(true);
        webViewGroup.setbEnableUT(true);
        webViewGroup.loadUrl(detailUrl);
    }
}
