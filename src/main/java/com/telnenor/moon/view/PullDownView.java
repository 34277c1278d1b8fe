/*
 * Stacks a header strip over a ScrollOverListView in a vertical LinearLayout and tracks two
 * states, refreshing and loading more. onInterceptTouchEvent claims a downward drag at the list
 * top, and onTouchEvent grows the header with the finger and calls startRefresh when it is
 * released past mHeaderHeight. onScrollStateChanged starts a load-more when the list comes to rest
 * on its last row. Both actions call an OnPullDownListener if one is set, otherwise an
 * OnPullListener. Only the notifyDid* methods clear the states, and they move to the main thread
 * when needed.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnenor.moon.R;

/**
 * A ScrollOverListView under a pull-down header. Pulling the list down from its top past the
 * header height and letting go starts a refresh; scrolling to the last row starts a load-more,
 * shown by a footer row. Each stays in progress until the matching notifyDid* call, which may
 * come from any thread.
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Takes precedence: while one is set, the OnPullListener is never called.
     */
    public interface OnPullDownListener {
        void onRefresh();

        void onMore();
    }

    /**
     * Called only while no OnPullDownListener is set; onLoadMore plays the part of onMore.
     */
    public interface OnPullListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String[] HEADER_TIPS = {"下拉刷新", "释放刷新", "刷新中"};

    private final ScrollOverListView mListView;
    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final View mFooterContent;
    /**
     * 56 dp in pixels: the pull distance that arms a refresh, and the height the header keeps
     * while refreshing.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private OnPullDownListener mOnPullDownListener;
    private OnPullListener mOnPullListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * True from the moment a drag is claimed until it is released or cancelled; it decides whether
     * touches are handled here or passed to the list.
     */
    private boolean mPulling;
    /**
     * Where the gesture went down, in this view's coordinates; the pull distance is measured from
     * here.
     */
    private float mDownX;
    private float mDownY;

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (56 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(HORIZONTAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(GONE);
        mHeaderView.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(getResources().getColor(R.color.text_secondary));
        mHeaderText.setPadding((int) (8 * density), 0, 0, 0);
        mHeaderView.addView(mHeaderText);
        // Starts at zero height, so the header stays hidden until a pull or a refresh gives it
        // height.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mListView = new ScrollOverListView(context);
        mListView.mPullDownView = this;
        mListView.setOnScrollListener(this);
        // Zero height with weight 1 lets the list take all the space the header leaves.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // The footer row stays in the list; only its content is shown while loading more.
        FrameLayout footer = new FrameLayout(context);
        TextView footerText = new TextView(context);
        footerText.setText(R.string.cjz_footer_loading);
        footerText.setTextColor(getResources().getColor(R.color.text_secondary));
        footerText.setGravity(Gravity.CENTER);
        footerText.setVisibility(GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        mFooterContent = footerText;
        // Added as a non-selectable footer; this is why the item count in onScrollStateChanged
        // subtracts the footer views.
        mListView.addFooterView(footer, null, false);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    public void setOnPullListener(OnPullListener listener) {
        mOnPullListener = listener;
    }

    public ListView getListView() {
        return mListView;
    }

    /** Ends the first load: no refresh or load-more is shown any more. */
    public void notifyDidLoad() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                endRefresh();
                endMore();
            }
        });
    }

    public void notifyDidRefresh() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                endRefresh();
            }
        });
    }

    public void notifyDidMore() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                endMore();
            }
        });
    }

    private void runOnUi(Runnable r) {
        // On the main thread the change runs at once; from any other thread it is posted to this
        // view's queue and runs later on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private void endRefresh() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        // Collapsing the header hides it; the tip text is left as it is and is replaced on the
        // next pull move.
        setHeaderHeight(0);
    }

    private void endMore() {
        mLoadingMore = false;
        mFooterContent.setVisibility(GONE);
    }

    private boolean isListAtTop() {
        // An empty list counts as being at the top, so a page with no rows yet can still be pulled
        // to refresh.
        if (mListView.getChildCount() == 0) {
            return true;
        }
        // The first row must sit fully at the top padding; if it is even partly scrolled off, the
        // drag is left to the list so it can scroll back.
        return mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each new gesture starts unclaimed, so the end state of an earlier pull cannot
                // carry over.
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Claimed only when the drag goes down by more than the touch slop, is more
                // vertical than horizontal, starts with the list at its top and no refresh is
                // running; e.g. with slop 16, dy 20 and dx 5 claims, but dy 20 and dx 25 does not.
                if (!mRefreshing && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && isListAtTop()) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the list and sends it to onTouchEvent.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's travel, so the header follows with some resistance.
                int height = (int) Math.max(0, (ev.getY() - mDownY - mTouchSlop) / 2);
                setHeaderHeight(height);
                // The tip flips at mHeaderHeight: at density 2 that is 112 px, reached when the
                // finger is 16 + 224 = 240 px below the down point with a slop of 16.
                mHeaderText.setText(height >= mHeaderHeight ? HEADER_TIPS[1] : HEADER_TIPS[0]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                // Only a release at or past mHeaderHeight refreshes; a cancel always snaps the
                // header back to zero.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && mHeaderView.getLayoutParams().height >= mHeaderHeight) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        // While this is set, new pulls are not claimed and load-more is not started; only
        // endRefresh clears it.
        mRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderText.setText(HEADER_TIPS[2]);
        mHeaderProgress.setVisibility(VISIBLE);
        // Only one listener is called, and the OnPullDownListener comes first.
        if (mOnPullDownListener != null) {
            mOnPullDownListener.onRefresh();
        } else if (mOnPullListener != null) {
            mOnPullListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when a scroll comes to rest, so an empty page from the server does not
        // start another load-more by itself.
        if (scrollState != SCROLL_STATE_IDLE || mLoadingMore || mRefreshing) {
            return;
        }
        // Counts rows without the footer, so a list that holds only the footer never starts a
        // load-more.
        int itemCount = view.getCount() - mListView.getFooterViewsCount();
        // The footer is the last position, so the check passes once it is visible: e.g. 20 rows
        // plus the footer give getCount 21, and load-more starts when the last visible position
        // reaches 20.
        if (itemCount > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            mLoadingMore = true;
            // The footer shows the loading text until notifyDidMore or notifyDidLoad hides it.
            mFooterContent.setVisibility(VISIBLE);
            if (mOnPullDownListener != null) {
                mOnPullDownListener.onMore();
            } else if (mOnPullListener != null) {
                mOnPullListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
