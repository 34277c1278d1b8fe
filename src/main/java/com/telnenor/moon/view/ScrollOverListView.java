package com.telnenor.moon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView that reports a horizontal swipe over a row as an item slip, and the next touch on
 * another row as the end of that slip. The swipe does not count as a click. Inside a
 * PullDownView, onRefreshComplete and onBottomComplete end that view's refresh and load-more.
 */
public class ScrollOverListView extends ListView {

    /**
     * Screens implement either the row-only pair or the pair with list and position; the list
     * calls the latter, which hands on to the former by default.
     */
    public interface OnItemSlipListener {
        default void onItemSlip(AdapterView<?> parent, View view, int position) {
            onItemSlip(view);
        }

        default void onItemSlipFocusClear(AdapterView<?> parent, View view, int position) {
            onItemSlipFocusClear(view);
        }

        default void onItemSlip(View item) {
        }

        default void onItemSlipFocusClear(View item) {
        }
    }

    private OnItemSlipListener mOnItemSlipListener;
    /** Set by the PullDownView that holds this list. */
    PullDownView mPullDownView;
    private final int mSlipDistance;
    private float mDownX;
    private float mDownY;
    private int mDownPosition = INVALID_POSITION;
    private int mSlipPosition = INVALID_POSITION;

    public ScrollOverListView(Context context) {
        this(context, null);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlipDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setOnItemSlipListener(OnItemSlipListener listener) {
        mOnItemSlipListener = listener;
    }

    public void onRefreshComplete() {
        if (mPullDownView != null) {
            mPullDownView.notifyDidRefresh();
        }
    }

    public void onBottomComplete() {
        if (mPullDownView != null) {
            mPullDownView.notifyDidMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnItemSlipListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                // Touching any other row ends the current slip.
                if (mSlipPosition != INVALID_POSITION && mSlipPosition != mDownPosition) {
                    clearSlip();
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (Math.abs(dx) > mSlipDistance && Math.abs(dx) > 2 * Math.abs(dy)
                        && position == mDownPosition && isItemPosition(position)) {
                    View view = getChildAt(position - getFirstVisiblePosition());
                    mSlipPosition = position;
                    // The list gets a cancel instead of the up, so the swipe fires no click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    mOnItemSlipListener.onItemSlip(this, view, position);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isItemPosition(int position) {
        return position != INVALID_POSITION && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount();
    }

    private void clearSlip() {
        int position = mSlipPosition;
        mSlipPosition = INVALID_POSITION;
        View view = getChildAt(position - getFirstVisiblePosition());
        // A row scrolled out of sight was rebound already, so there is nothing to clear.
        if (view != null && position < getCount()) {
            mOnItemSlipListener.onItemSlipFocusClear(this, view, position);
        }
    }
}
