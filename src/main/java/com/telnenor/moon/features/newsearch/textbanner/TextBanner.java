/*
 * setAdapter creates two views and shows item 0 through onDataChanged. startAutoPlay posts
 * mRollTask, which calls rollToNext and reposts itself while mAutoPlay is true. Detaching removes
 * the pending roll, and attaching posts it again. rollToNext binds the next position into the
 * spare view, slides both views, then swaps the two references, so mPosition always names the item
 * in mCurrentView. The two views, the position and the flag are shared by all of these methods.
 */
package com.telnenor.moon.features.newsearch.textbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * One-line banner that shows one adapter item at a time. While auto play is on, every few
 * seconds the next item rolls in from below and the current one rolls out at the top, wrapping
 * after the last item. Two item views are created and rebound in turn.
 */
public class TextBanner extends FrameLayout {
    /**
     * Counted from the start of one roll to the next, so each gap includes the 500 ms slide.
     */
    private static final long INTERVAL_MS = 3000;
    private static final long ANIM_DURATION_MS = 500;

    /**
     * Supplies the item views. notifyDataChange makes the banner start over at the first item.
     */
    public abstract static class Adapter {
        /**
         * Set by setAdapter and cleared when the adapter is replaced, so a dropped adapter's
         * notifyDataChange does nothing.
         */
        private TextBanner mBanner;

        public abstract int getCount();

        public abstract View onCreateView(@NonNull ViewGroup parent);

        public abstract void onBindViewData(@NonNull View view, int position);

        public void notifyDataChange() {
            if (mBanner != null) {
                mBanner.onDataChanged();
            }
        }
    }

    private Adapter mAdapter;
    private View mCurrentView;
    private View mNextView;
    private int mPosition;
    private boolean mAutoPlay;

    /**
     * Reposts only while mAutoPlay is true. stopAutoPlay clears the flag and removes any pending
     * post.
     */
    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            rollToNext();
            if (mAutoPlay) {
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TextBanner(Context context) {
        super(context);
    }

    public TextBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The two views are created once and rebound for every item, so onBindViewData must set
     * everything a view shows. A null adapter leaves the banner empty.
     */
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mBanner = null;
        }
        mAdapter = adapter;
        removeAllViews();
        mCurrentView = null;
        mNextView = null;
        if (adapter == null) {
            return;
        }
        adapter.mBanner = this;
        mCurrentView = adapter.onCreateView(this);
        mNextView = adapter.onCreateView(this);
        addView(mCurrentView);
        addView(mNextView);
        onDataChanged();
    }

    /**
     * Removing first keeps a single pending roll even if this is called repeatedly. The first roll
     * comes one interval later.
     */
    public void startAutoPlay() {
        mAutoPlay = true;
        removeCallbacks(mRollTask);
        postDelayed(mRollTask, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mRollTask);
    }

    /**
     * Resets to item 0 without animation: any running slide is cleared and the spare view is
     * hidden. With zero items both views are hidden. Auto play is left running.
     */
    void onDataChanged() {
        if (mCurrentView == null) {
            return;
        }
        mPosition = 0;
        mCurrentView.clearAnimation();
        mNextView.clearAnimation();
        mNextView.setVisibility(INVISIBLE);
        if (mAdapter.getCount() > 0) {
            mAdapter.onBindViewData(mCurrentView, 0);
            mCurrentView.setVisibility(VISIBLE);
        } else {
            mCurrentView.setVisibility(INVISIBLE);
        }
    }

    private void rollToNext() {
        // With zero or one item there is nothing to roll, but the task keeps reposting while auto
        // play is on.
        if (mAdapter == null || mCurrentView == null || mAdapter.getCount() < 2) {
            return;
        }
        // Wraps after the last item. With 3 items, positions go 0, 1, 2, 0.
        int next = (mPosition + 1) % mAdapter.getCount();
        mAdapter.onBindViewData(mNextView, next);
        mNextView.setVisibility(VISIBLE);

        final View outView = mCurrentView;
        // The outgoing view slides up by its own height (0 to -1 of itself). The incoming view
        // below starts one height lower (1 to 0).
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION_MS);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view may have been shown again meanwhile by a data change.
                if (outView != mCurrentView) {
                    outView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION_MS);
        outView.startAnimation(out);
        mNextView.startAnimation(in);

        // The swap happens at once, before the slide ends. A data change mid-roll therefore binds
        // item 0 into the view that is sliding in.
        mCurrentView = mNextView;
        mNextView = outView;
        mPosition = next;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts after a detach, which removed the task but left mAutoPlay set.
        if (mAutoPlay) {
            removeCallbacks(mRollTask);
            postDelayed(mRollTask, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops rolls while the view is off the window. mAutoPlay is kept so that attaching
        // resumes them.
        removeCallbacks(mRollTask);
        super.onDetachedFromWindow();
    }
}
