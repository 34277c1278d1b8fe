package com.telnenor.moon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnenor.moon.R;

import in.srain.cube.ptr.PtrFrameLayout;
import in.srain.cube.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Header of the pull-to-refresh frame: a tip text, with a spinner while refreshing. The frame
 * reports its state through the PtrUIHandler callbacks; the colours can follow the page theme.
 */
public class ISPtrMoonHeaderView extends FrameLayout implements PtrUIHandler {
    private static final String[] TIPS = {"下拉刷新", "释放刷新", "刷新中", "刷新完成"};

    private final TextView mTipView;
    private final ProgressBar mProgressBar;

    public ISPtrMoonHeaderView(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        content.addView(mProgressBar);
        mTipView = new TextView(context);
        mTipView.setPadding(padding / 2, 0, 0, 0);
        mTipView.setTextColor(getResources().getColor(R.color.text_secondary));
        mTipView.setText(TIPS[0]);
        content.addView(mTipView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The colour is parsed by Color.parseColor, which throws on a bad value. */
    public void updatePtrHeaderViewTextColor(String color) {
        mTipView.setTextColor(Color.parseColor(color));
    }

    /** Left-to-right gradient between two colour resources. */
    public void updatePtrHeaderViewBgByIntColor(int startColorRes, int endColorRes) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getResources().getColor(startColorRes), getResources().getColor(endColorRes)}));
    }

    /** Left-to-right gradient between two colour strings; a bad value throws. */
    public void updatePtrHeaderViewBgByStringColor(String startColor, String endColor) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTipView.setText(TIPS[0]);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTipView.setText(TIPS[0]);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(VISIBLE);
        mTipView.setText(TIPS[2]);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTipView.setText(TIPS[3]);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // While the finger pulls, the tip says whether letting go now starts a refresh.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mTipView.setText(ptrIndicator.getCurrentPosY() >= ptrIndicator.getOffsetToRefresh() ? TIPS[1] : TIPS[0]);
        }
    }
}
