/*
 * Provides a three-tab bar (all, notices, messages) with an underline image that slides under the
 * selected tab, plus an animated expand and collapse of the bar itself. Each tab click updates the
 * tab colours, whether the tab can be clicked and the underline position through
 * updateMsgTypeView. It then calls the tab-specific listener and the general slipper listener.
 * switchVisibility starts a daemon Timer that ticks every 10 ms; ShowViewTask or HideViewTask
 * changes a shared height counter by 5 on each tick and posts the new height to mAnimHandler.
 * Because the counter persists between calls, each animation continues from wherever the previous
 * one left off.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.model.MessageType;

import java.util.Timer;
import java.util.TimerTask;

public class ExtendBarView extends LinearLayout implements View.OnClickListener {
    private View mContentView;

    private TextView mAllmsgBtn;
    private TextView mNoticeBtn;
    private TextView mMessageBtn;

    private ImageView mBottomLine;

    /**
     * Starts on the "all" tab to match init, which makes that tab non-clickable.
     */
    private int mLastFocusType = TYPE_ALL;

    /**
     * The tab constants also serve as position indexes: the underline offset is the tab value
     * times the underline width.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_NOTICE = 1;
    private static final int TYPE_MESSAGE = 2;

    private LinearLayout.LayoutParams mExtendBarViewParams;

    /**
     * Current animated height in pixels, shared by the timer tasks and the posted runnables; it
     * starts at 0.
     */
    private int mExtendBarIncremental;
    /**
     * Full height to expand to; it is captured from the layout params on the first call to
     * switchVisibility and read again while it is 0.
     */
    private int mExtendBarHeight;

    private Handler mHandler = new Handler();
    /**
     * This handler is created in the constructor, so its runnables run on the constructing
     * thread's looper, which is where setLayoutParams is applied.
     */
    private Handler mAnimHandler = new Handler();

    private Timer mTimer;

    /**
     * Per-tab callbacks; each one runs after the tab's selected look has been applied.
     */
    public interface onItemClickListener {
        void onAllClick(View v);

        void onNoticeClick(View v);

        void onMessageClick(View v);
    }

    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The same clicks for screens that read the tapped tab's MessageType from its tag.
     */
    public interface OnSlipperListener {
        void onSlipperClick(View slipper);
    }

    private OnSlipperListener mOnSlipperListener;

    public void setOnSlipperListener(OnSlipperListener listener) {
        mOnSlipperListener = listener;
    }

    public ExtendBarView(Context context) {
        super(context);
        init();
    }

    public ExtendBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtendBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void switchVisibility() {
        // The cast needs the bar to sit in a LinearLayout, and the bar must have layout params at
        // this point, so it must already be added to a parent.
        mExtendBarViewParams = (LinearLayout.LayoutParams)getLayoutParams();
        if (mExtendBarHeight == 0) {
            mExtendBarHeight = mExtendBarViewParams.height;
        }
        // Daemon timer, so a running animation never keeps the process alive. Each call cancels
        // the previous timer and starts a new one.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer(true);
        // isShown() picks the direction: a bar on screen collapses, anything else expands. Because
        // the counter starts at 0, a hide before any show drops to height 0 and GONE on its first
        // tick.
        if (isShown()) {
            mTimer.scheduleAtFixedRate(new HideViewTask(mTimer), 0,10);
        } else {
            mTimer.scheduleAtFixedRate(new ShowViewTask(mTimer), 0,10);
        }
    }

    /**
     * Grows the counter by 5 each tick. With a full height of 100, the ticks post 5, 10 … 95, and
     * the tick that reaches 100 posts the exact full height and stops, about 20 ticks or 200 ms in
     * all.
     */
    class ShowViewTask extends TimerTask {
        private final Timer timer;

        ShowViewTask(Timer timer) {
            this.timer = timer;
        }

        public void run() {
            mExtendBarIncremental = mExtendBarIncremental + 5;
            // The upper bound uses < so that the last step always snaps to mExtendBarHeight
            // exactly, even when the height is not a multiple of 5.
            if (mExtendBarIncremental > 0 && mExtendBarIncremental < mExtendBarHeight) {
                mAnimHandler.post(new Runnable() {
                    public void run() {
                        setVisibility(View.VISIBLE);
                        setExtendBarHeight(mExtendBarIncremental);
                    }
                });
            } else {
                mAnimHandler.post(new Runnable() {
                    public void run() {
                        setVisibility(View.VISIBLE);
                        mExtendBarIncremental = mExtendBarHeight;
                        setExtendBarHeight(mExtendBarIncremental);
                    }
                });
                // Cancelling the timer stops later runs and ends its thread; the runnable already
                // posted still applies the final height.
                timer.cancel();

            }
        }
    }

    /**
     * Shrinks the counter by 5 each tick. From 100, it posts 95 down to 5; the tick that reaches 0
     * posts height 0 and GONE, and then stops the timer.
     */
    class HideViewTask extends TimerTask {
        private final Timer timer;

        HideViewTask(Timer timer) {
            this.timer = timer;
        }

        public void run() {
            mExtendBarIncremental = mExtendBarIncremental - 5;
            if (mExtendBarIncremental > 0) {
                    mAnimHandler.post(new Runnable() {
                    public void run() {
                        setExtendBarHeight(mExtendBarIncremental);
                    }
                });
            } else {
                mAnimHandler.post(new Runnable() {
                    public void run() {
                        // The counter is reset to 0 here because the last decrement may have
                        // pushed it below zero. Without this reset, the next show would start from
                        // a negative value.
                        mExtendBarIncremental = 0;
                        setExtendBarHeight(mExtendBarIncremental);
                        setVisibility(View.GONE);
                    }
                });
                timer.cancel();

            }
        }
    }

    /**
     * Writes to the same params object captured in switchVisibility and sets it again with
     * setLayoutParams, so that the parent lays the bar out with the new height.
     */
    private void setExtendBarHeight(int height) {
        mExtendBarViewParams.height = height;
        setLayoutParams(mExtendBarViewParams);
    }

    private void updateMsgTypeView(int type) {
        // Clicking the tab that is already selected does nothing: no recolour and no animation.
        // The click listeners in onClick still run.
        if (mLastFocusType == type) {
            return;
        }

        switch (type) {
            case TYPE_ALL:
                mAllmsgBtn.setTextColor(getResources().getColor(R.color.home_btn_select_color));
                // Making the selected tab non-clickable stops it from receiving further clicks
                // until another tab is chosen.
                mAllmsgBtn.setClickable(false);
                if (mLastFocusType == TYPE_NOTICE) {
                    mNoticeBtn.setTextColor(getResources().getColor(R.color.home_btn_unselect_color));
                    mNoticeBtn.setClickable(true);
                    startBottomSlipAnim(mBottomLine.getWidth(), 0);
                } else {
                    mMessageBtn.setTextColor(getResources().getColor(R.color.home_btn_unselect_color));
                    mMessageBtn.setClickable(true);
                    startBottomSlipAnim(mBottomLine.getWidth() * 2, 0);
                }
                break;

            case TYPE_NOTICE:
                mNoticeBtn.setTextColor(getResources().getColor(R.color.home_btn_select_color));
                mNoticeBtn.setClickable(false);
                if (mLastFocusType == TYPE_ALL) {
                    mAllmsgBtn.setTextColor(getResources().getColor(R.color.home_btn_unselect_color));
                    mAllmsgBtn.setClickable(true);
                    // Offsets are in pixels from the underline's layout position, so the underline
                    // image must be one tab wide. For example, going from the all tab to the
                    // notice tab moves it from 0 to one width.
                    startBottomSlipAnim(0, mBottomLine.getWidth());
                } else {
                    mMessageBtn.setTextColor(getResources().getColor(R.color.home_btn_unselect_color));
                    mMessageBtn.setClickable(true);
                    startBottomSlipAnim(mBottomLine.getWidth() * 2, mBottomLine.getWidth());
                }
                break;

            case TYPE_MESSAGE:
                mMessageBtn.setTextColor(getResources().getColor(R.color.home_btn_select_color));
                mMessageBtn.setClickable(false);
                if (mLastFocusType == TYPE_ALL) {
                    mAllmsgBtn.setTextColor(getResources().getColor(R.color.home_btn_unselect_color));
                    mAllmsgBtn.setClickable(true);
                    startBottomSlipAnim(0, mBottomLine.getWidth() * 2);
                } else {
                    mNoticeBtn.setTextColor(getResources().getColor(R.color.home_btn_unselect_color));
                    mNoticeBtn.setClickable(true);
                    startBottomSlipAnim(mBottomLine.getWidth(), mBottomLine.getWidth() * 2);
                }
                break;

            default:break;
        }
        mLastFocusType = type;
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.extendbar, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContentView, layoutParams);

        mAllmsgBtn = (TextView) findViewById(R.id.all_msg_btn);
        mAllmsgBtn.setOnClickListener(this);
        // The order matters: setOnClickListener makes a view clickable, so the initial "all" tab
        // is disabled only after its listener is set.
        mAllmsgBtn.setClickable(false);
        mNoticeBtn = (TextView) findViewById(R.id.notice_btn);
        mNoticeBtn.setOnClickListener(this);
        mMessageBtn = (TextView) findViewById(R.id.message_btn);
        mMessageBtn.setOnClickListener(this);
        mBottomLine = (ImageView) findViewById(R.id.bottom_line);
        // Each tab carries its MessageType as a tag, so a slipper listener can tell which tab was
        // tapped from the view it receives.
        mAllmsgBtn.setTag(MessageType.ALL);
        mNoticeBtn.setTag(MessageType.NOTICE);
        mMessageBtn.setTag(MessageType.MESSAGE);
    }

    private void startBottomSlipAnim(float slipX, float slipToX) {
        // A TranslateAnimation does not move the view's layout position, so each animation states
        // both the start and end offsets from that position instead of starting from wherever the
        // line was last drawn.
        Animation animation = new TranslateAnimation(slipX, slipToX, 0, 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        animation.setDuration(200);
        // Fill-after keeps the underline drawn at the end offset after the 200 ms slide, instead
        // of jumping back to the first tab.
        animation.setFillAfter(true);
        mBottomLine.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_msg_btn:
                updateMsgTypeView(TYPE_ALL);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAllClick(view);
                }
                break;

            case R.id.notice_btn:
                updateMsgTypeView(TYPE_NOTICE);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onNoticeClick(view);
                }
                break;

            case R.id.message_btn:
                updateMsgTypeView(TYPE_MESSAGE);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMessageClick(view);
                }
                break;

            default:break;
        }
        // The slipper listener runs after the switch for every click this view handles, in
        // addition to the tab-specific callback.
        if (mOnSlipperListener != null) {
            mOnSlipperListener.onSlipperClick(view);
        }
    }
}
