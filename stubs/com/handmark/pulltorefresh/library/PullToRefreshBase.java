/*
 * Stand-in for the pull-to-refresh library's base layout: a vertical LinearLayout holding the
 * refreshable view the subclass creates, with a progress header/footer shown while refreshing.
 * A pull past the threshold from the start (or end) of the content, or setRefreshing(), starts a
 * refresh and calls the listener; onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;
    private static final String STATE_SUPER = "ptr_super";
    private static final String STATE_MODE = "ptr_mode";
    private static final String STATE_REFRESHING = "ptr_refreshing";

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private View mHeaderLayout;
    private View mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionY;
    private int mTouchSlop;
    private int mRefreshThreshold;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * In this stub attrs only reach createRefreshableView, while the library also reads its
     * ptrMode and other pull-to-refresh XML attributes from them.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * animStyle is ignored here, whereas in the library it picks the rotating or flipping loading
     * layout.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mHeaderLayout = newLoadingLayout(context);
        mFooterLayout = newLoadingLayout(context);
        addViewInternal(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams wrapperParams = getOrientation() == VERTICAL
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        addViewInternal(mRefreshableViewWrapper, -1, wrapperParams);
        addViewInternal(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This stub's loading layout is a bare centred ProgressBar, while the library's also shows a
     * pull image and pull, release and refreshing labels.
     */
    private View newLoadingLayout(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        layout.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        layout.setVisibility(GONE);
        return layout;
    }

    private void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /** Children given to this layout (e.g. from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            mCurrentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        }
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh as if pulled from the start; the listener is called from the message queue. */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefreshing(mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START, true);
        }
    }

    /**
     * The reset happens at once with scrollTo in this stub, unlike the library, which scrolls back
     * smoothly before its layouts are reset.
     */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderLayout.setVisibility(GONE);
            mFooterLayout.setVisibility(GONE);
            scrollTo(0, 0);
        }
    }

    /**
     * The header or footer appears only once refreshing starts, and there is no smooth scroll. In
     * the library the layout is revealed during the pull, and the listener runs after a smooth
     * scroll to show it.
     */
    private void startRefreshing(Mode from, boolean posted) {
        mRefreshing = true;
        mCurrentMode = from;
        (from == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout).setVisibility(VISIBLE);
        scrollTo(0, 0);
        if (posted) {
            post(new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isVertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    private float position(MotionEvent ev) {
        return isVertical() ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Here touches during a refresh go on to the content, in this method and in onTouchEvent,
        // whereas the library by default consumes them until the refresh completes.
        if (!isPullToRefreshEnabled() || mRefreshing) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialMotionY = mLastMotionY = position(ev);
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float diff = position(ev) - mLastMotionY;
            if (Math.abs(diff) > mTouchSlop) {
                if (diff > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_START;
                } else if (diff < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_END;
                }
                mLastMotionY = position(ev);
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullToRefreshEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = position(ev);
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = position(ev);
                    int pull = Math.round((mInitialMotionY - mLastMotionY) / FRICTION);
                    if (isVertical()) {
                        scrollTo(0, pull);
                    } else {
                        scrollTo(pull, 0);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    float pulled = Math.abs(mInitialMotionY - mLastMotionY) / FRICTION;
                    scrollTo(0, 0);
                    // The threshold here is a fixed 64dp of friction-scaled pull, while the
                    // library triggers once the pull passes the loading layout's own size.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mRefreshThreshold) {
                        startRefreshing(mCurrentMode, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putInt(STATE_MODE, mMode.ordinal());
        bundle.putBoolean(STATE_REFRESHING, mRefreshing);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setMode(Mode.values()[bundle.getInt(STATE_MODE, 0)]);
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            if (bundle.getBoolean(STATE_REFRESHING, false)) {
                setRefreshing(true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE,
        FLIP
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
