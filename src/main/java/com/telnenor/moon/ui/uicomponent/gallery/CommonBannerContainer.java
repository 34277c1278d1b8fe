/*
 * Hosts a ViewPager of banner pages with a row of indicator dots and an optional timed
 * auto-advance. initViews must run before anything else, because it inflates the layout, builds
 * the adapter and the dots, and creates the Handler that the Timer task posts to. onResume
 * schedules a task that fires every 5000 ms after a 5000 ms delay. handleMessage then advances the
 * pager on the Handler's thread, and the page listener moves the enabled dot. onStop cancels the
 * task, and onDestory cancels the timer itself.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CommonBannerContainer extends RelativeLayout implements Handler.Callback {
    /**
     * Also serves as the throttle in handleMessage: a flip is skipped unless more than 4900 ms
     * have passed since the last one.
     */
    private static final int GALLERY_FLING_PERIOD = 5000;
    private static final int GALLERY_FLING_START = 5000;
    private static final int MSG_CALLERY_FLING = 1;

    private Timer timer = new Timer();
    private TimerTask task;
    private Handler handler;
    private ViewPager viewPager; // 用来放置界面切换
    private ImageView[] dots; // 引导图标
    /**
     * Last position reported by onPageSelected; handleMessage advances from it.
     */
    private int currentIndex;

    View layout;
    private LayoutInflater layoutInflater;
    private LinearLayout indicatorLayout;

    private CommonBannerAdapter adapter;
    private int dotViewImageId = R.drawable.dot;
    private int mDotViewPadingLeft = 5;
    private RelativeLayout.LayoutParams mViewPagerLayoutParams;
    private LinearLayout.LayoutParams mIndicatroLayoutParams;

    private boolean needAutoFlip = false;

    /**
     * Time of the last automatic flip, in System.currentTimeMillis terms; 0 lets the first message
     * flip at once.
     */
    private long startFlipTimeStamp = 0;

    private Context context;

    public CommonBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonBannerContainer(Context context) {
        super(context);
        this.context = context;
    }

    public void setmDotViewPadingLeft(int mDotViewPadingLeft) {
        this.mDotViewPadingLeft = mDotViewPadingLeft;
    }

    public void setmViewPagerLayoutParams(RelativeLayout.LayoutParams mViewPagerLayoutParams) {
        this.mViewPagerLayoutParams = mViewPagerLayoutParams;
    }

    public void setmIndicatroLayoutParams(LinearLayout.LayoutParams mIndicatroLayoutParams) {
        this.mIndicatroLayoutParams = mIndicatroLayoutParams;
    }

    public void setDotViewImageId(int dotViewImageId) {
        this.dotViewImageId = dotViewImageId;
    }

    public void initViews(ArrayList<View> views, boolean isTwoElements) {
        initViews(views, isTwoElements, true);
    }

    public void initViews(ArrayList<View> views, boolean isTwoElements, boolean needAutoFlip) {
        initViews(views, isTwoElements, needAutoFlip, true);
    }

    public void initViews(ArrayList<View> views, boolean isTwoElements, boolean needAutoFlip, boolean needLoopShow) {
        // Exactly two views are rejected. CommonBannerFragment turns two items into four pages and
        // passes isTwoElements, so only two dots are shown.
        if (views.size() == 2) {
            throw new CommonViewPagerException();
        }

        this.needAutoFlip = needAutoFlip;
        // Handler(Callback) binds to the calling thread's looper, so timer messages are handled on
        // the thread that called initViews.
        handler = new Handler(this);
        layoutInflater = LayoutInflater.from(MoonApplication.context);
        layout = layoutInflater.inflate(R.layout.common_banner_container, this, true);
        viewPager = (ViewPager) layout.findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) layout.findViewById(R.id.indicator_layout);

        if (mViewPagerLayoutParams != null) {
            viewPager.setLayoutParams(mViewPagerLayoutParams);
        }

        if (mIndicatroLayoutParams != null) {
            indicatorLayout.setLayoutParams(mIndicatroLayoutParams);
        }

        // With isTwoElements the dot count is fixed at 2, whatever the page count, and
        // onPageSelected maps pages onto dots modulo 2.
        if (isTwoElements == true) {
            dots = new ImageView[2];
        } else {
            dots = new ImageView[views.size()];
        }
        adapter = new CommonBannerAdapter(views);
        // The view count can only turn auto-flip off here: one view turns it off, any other count
        // keeps the needAutoFlip argument.
        if (views.size() == 1) {
            indicatorLayout.setVisibility(View.GONE);
            this.needAutoFlip = false;
            adapter.forbiddenLooper();
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            this.needAutoFlip = needAutoFlip;
            adapter.allowLooper();
        }

        // Applied after the size check, so it can switch looping off even when several views
        // called allowLooper.
        if(!needLoopShow){
            adapter.forbiddenLooper();
        }

        // Hides dots left over from an earlier initViews call, since the new dots are inserted at
        // indices 0 to n-1, ahead of the old ones.
        for(int i = 0; i < indicatorLayout.getChildCount(); i++){
            indicatorLayout.getChildAt(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < dots.length; i++) {
            GalleryDot galleryDot = new GalleryDot(context, dotViewImageId, mDotViewPadingLeft);
            indicatorLayout.addView(galleryDot, i);

            dots[i] = galleryDot;
            dots[i].setVisibility(View.VISIBLE);
            // Every dot starts disabled and dot 0 is re-enabled, so after the loop only the first
            // page's dot is marked.
            dots[i].setEnabled(false);
            dots[0].setEnabled(true);
        }

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new GuideOnPageChangeListener());
    }

    private void doAutoFlip() {
        // Cancelling the earlier task keeps repeated onResume calls from stacking several
        // schedules.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, so it only posts a message and leaves the ViewPager
                // to be changed on the Handler's thread.
                handler.sendEmptyMessage(MSG_CALLERY_FLING);
            }
        };
        timer.schedule(task, GALLERY_FLING_START, GALLERY_FLING_PERIOD);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_CALLERY_FLING) {
            // Example: a message 4950 ms after the last flip proceeds, while one 3000 ms after it
            // is dropped.
            if (System.currentTimeMillis() - startFlipTimeStamp > GALLERY_FLING_PERIOD - 100) {
                int maxCount = adapter.getCount();
                // Wraps to the first page. With 4 pages and currentIndex 3, 3 + 1 >= 4, so the
                // pager goes to page 0.
                if (currentIndex + 1 >= maxCount) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    viewPager.setCurrentItem(currentIndex + 1, true);
                }
                startFlipTimeStamp = System.currentTimeMillis();
            }
        }

        // Returning true marks the message as handled.
        return true;
    }

    class GuideOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions are reduced modulo the dot count, so extra pages reuse dots. With 4 pages
            // and 2 dots, page 2 lights dot 0.
            dots[position % dots.length].setEnabled(true);// 设置当前显示的引导页
            dots[currentIndex % dots.length].setEnabled(false);// 设置上一次的引导页未选中
            currentIndex = position;
        }
    }

    public void onResume() {
        // Stays false for a single view, because initViews clears it in that case.
        if (needAutoFlip == true) {
            doAutoFlip();
        }
    }

    public void onStop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * The timer is cancelled and cleared, and doAutoFlip schedules on it, so onResume must not be
     * called afterwards.
     */
    public void onDestory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    private class CommonViewPagerException extends RuntimeException {

        private static final long serialVersionUID = -7305883617653051515L;
        private static final String excpetionMsg = "you can't add two elements into CommonViewPager. at least 3 elements!";

        public CommonViewPagerException() {
            super(excpetionMsg);
        }
    }
}
