/*
 * Switches a content area between its normal feed view and a status container that shows an error
 * or empty message, and runs a loading animation. The constructor takes the container, feed view,
 * animation view and listener from ViewManagerOptions. showErrorView and showEmptyView first hide
 * the feed view, then fill the container.
 */
package com.telnenor.trident.manager;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwimage.UNWLottieView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telnenor.moon.R;
import com.telnenor.trident.interfaces.IViewStatusListener;
import com.telnenor.trident.model.ViewManagerOptions;
import com.telnenor.unwdinamicxcontainer.diywidget.viewcontainer.ISViewContainer;

public class TridentViewManager {
    private Context mContext;

    private ISViewContainer mStatusViewContainer;//状态View，包括error, empty
    private View mTopView;//topView(即正常信息流view)
    private String mEmptyMsg;
    private String mErrorMsg;
    private String mRefreshBtnText;
    public IViewStatusListener iViewStatusListener;
    private UNWLottieView mLoadingLottieView;
    public int mErrorCode;

    private String TAG = "TridentViewManager";

    public TridentViewManager(Context context, ViewManagerOptions options) {
        mContext = context;
        mStatusViewContainer = options.getStatusViewContainer();
        // The handler reads iViewStatusListener and mErrorCode at click time. It therefore sees
        // the listener assigned below and the code from the latest showErrorView, and it reports
        // nothing while the listener is null.
        mStatusViewContainer.setErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iViewStatusListener != null) {
                    iViewStatusListener.clickErrorViewRefreshBtn(mErrorCode);
                }
            }
        });
        iViewStatusListener = options.getViewStatusListener();
        mTopView = options.getDxFrameLayout();
        mLoadingLottieView = options.getLottieView();
        initData();
    }

    /**
     * These are the default texts; setErrorInfo can replace the error and button texts, but the
     * empty text has no setter here.
     */
    private void initData() {
        mErrorMsg = "咦～竟然出错了";
        mRefreshBtnText = "刷新";
        mEmptyMsg = "空空如也";
    }

    public void startLoading() {
        if (mLoadingLottieView != null) {
            UNWManager.getInstance().getLogger().info(TAG, "startLoading", "");
            mLoadingLottieView.setVisibility(View.VISIBLE);
            mLoadingLottieView.setAnimUrl("https://gw.alipayobjects.com/os/finxbff/lolita/12db5f3a-f438-44bb-9cd0-7b9aaaf1a6a9/lottie.json");
            mLoadingLottieView.play();
        }
    }

    public void stopLoading() {
        if (mLoadingLottieView != null) {
            UNWManager.getInstance().getLogger().info(TAG, "stopLoading", "");
            mLoadingLottieView.setVisibility(View.GONE);
            mLoadingLottieView.stop();
        }
    }

    /**
     * true shows the status container and hides the feed view, and false does the reverse; each
     * null view is skipped.
     */
    public void setViewContainerVisible(boolean visible) {
        if (!visible) {
            if (mStatusViewContainer != null) {
                mStatusViewContainer.setVisibility(View.GONE);
            }
            if (mTopView != null) {
                mTopView.setVisibility(View.VISIBLE);
            }

        } else {
            if (mStatusViewContainer != null) {
                mStatusViewContainer.setVisibility(View.VISIBLE);
            }
            if (mTopView != null) {
                mTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty or null arguments keep the current text, so a caller can change only one of the two.
     */
    public void setErrorInfo(String errorTips, String btnText) {
        if (!TextUtils.isEmpty(errorTips)) {
            mErrorMsg = errorTips;
        }
        if (!TextUtils.isEmpty(btnText)) {
            mRefreshBtnText = btnText;
        }
    }

    public void showErrorView(int errorCode) {
        // The code is stored before display so that a refresh click on this error view reports it
        // to the listener.
        mErrorCode = errorCode;
        setViewContainerVisible(true);
        if (mStatusViewContainer != null) {
            mStatusViewContainer.onNetworkError(mErrorMsg, R.drawable.ni, mRefreshBtnText);
        }
    }

    public void showEmptyView() {
        setViewContainerVisible(true);
        mStatusViewContainer.onEmptyData(mEmptyMsg);
    }

}
