/*
 * Stand-in for the DinamicX list refresh header base class the app extends: a FrameLayout with a
 * refresh state that the list drives through changeToState/setProgress.
 */
package com.taobao.android.dinamicx.widget.recycler.refresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TBAbsRefreshHeader extends FrameLayout {
    protected RefreshState mState = RefreshState.NONE;
    protected OnPullRefreshListener mPullRefreshListener;

    public TBAbsRefreshHeader(Context context) {
        super(context);
    }

    public RefreshState getCurrentState() {
        return mState;
    }

    public void setPullRefreshListener(OnPullRefreshListener listener) {
        this.mPullRefreshListener = listener;
    }

    public abstract void setProgress(float progress);

    public abstract void changeToState(RefreshState state);

    public abstract View getRefreshView();

    public abstract View getSecondFloorView();

    public abstract void setRefreshAnimation(String[] animationUrls, String defaultUrl);

    public abstract void setSecondFloorView(View secondFloorView);

    public abstract void setRefreshTips(String[] tips);

    public abstract void setRefreshTipColor(int color);

    public enum RefreshState {
        NONE,
        PULL_TO_REFRESH,
        REFRESHING,
        REFRESHING_DOWN,
        EXPOSING
    }

    public interface OnPullRefreshListener {
        void onRefreshStateChanged(RefreshState oldState, RefreshState newState);
    }
}
