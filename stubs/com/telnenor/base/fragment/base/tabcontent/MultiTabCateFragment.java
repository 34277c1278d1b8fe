/* Stand-in for the maker's base-fragment module: the content page of one tab: a pull-to-refresh
 * frame around a top DX area and the list. Its state machine configuration, state engine file
 * and default tab key are kept; the DinamicX container is not available, so a load ends with
 * the presenter's initDataError (see UNWBaseDXFragment). */
package com.telnenor.base.fragment.base.tabcontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dxcontainer.IDXContainerTabViewPagerInterface;
import com.telnenor.base.fragment.base.UNWBaseDXFragment;

import in.srain.cube.ptr.custom.CustomPtrFrameLayout;

public class MultiTabCateFragment extends UNWBaseDXFragment {
    public CustomPtrFrameLayout mPtrFrameLayout;
    public View mHeaderView;
    public FrameLayout dxTopView;
    protected String mDefaultStateEngineFileName;
    protected String mDefaultMultiTabTabKey;

    public void setMultiTabDefaultStateMachineData(String data) {
        if (mStateMachine == null) {
            mStateMachine = new DXStateMachine();
        }
        mStateMachine.setStateMachineData(data);
    }

    public void setDefaultStateEngineFileName(String fileName) {
        this.mDefaultStateEngineFileName = fileName;
    }

    public void setDefaultMultiTabTabKey(String tabKey) {
        this.mDefaultMultiTabTabKey = tabKey;
    }

    /** How the container makes pagers for nested tabs; null uses the container's own. */
    public IDXContainerTabViewPagerInterface getTabViewPagerInterface() {
        return null;
    }

    /** Lets the subclass put its header into mPtrFrameLayout. */
    public void setHeaderView() {
    }

    public void updateThemeSkin() {
    }

    public void onGetDXView(View dxView) {
        if (mPageRenderListener != null) {
            mPageRenderListener.getDXView(dxView);
        }
    }

    public void onInitDataRenderSuccess(String data) {
    }

    public void initView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mPtrFrameLayout = new CustomPtrFrameLayout(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        dxTopView = new FrameLayout(inflater.getContext());
        content.addView(dxTopView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mPtrFrameLayout.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setHeaderView();
        initView(mPtrFrameLayout);
        updateThemeSkin();
        return mPtrFrameLayout;
    }
}
