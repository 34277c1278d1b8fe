/*
 * Shows a row of dot images, one per page of a ViewPager, and highlights the dot of the selected
 * page. setViewPager makes the strip the pager's page change listener. notifyDataSetChanged must
 * then be called, and called again whenever the page count changes, to rebuild the dots. Page
 * selections then swap which dot is highlighted.
 */
package com.telnenor.moon.view.jazzyviewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.moon.R;

public  class PagerPointStrip extends LinearLayout implements ViewPager.OnPageChangeListener,View.OnClickListener
{
    private ViewPager mViewPager;
    /**
     * Index of the highlighted dot, reset to 0 on each rebuild.
     */
    private int mLastSelectIndex;
    private ImageView[] mPointViews;

    public PagerPointStrip(Context context)
    {
        this(context, null);
    }

    public PagerPointStrip(Context context, AttributeSet att)
    {
        super(context, att);
        initUI();
    }

    private void initUI()
    {
       setVisibility(View.GONE);
    }

    public void setViewPager(ViewPager viewPager)
    {
        this.mViewPager = viewPager;
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set
        // earlier on the pager.
        this.mViewPager.setOnPageChangeListener(this);
    }

    public void notifyDataSetChanged()
    {
        this.bindPointStrip();
    }

    /**
     * Set images number in point strip.
     */
    private void bindPointStrip()
    {
        // With no pager or at most one page there is nothing to switch between, so the strip is
        // hidden; a single-page adapter, for example, shows no dots.
        if (mViewPager == null || this.mViewPager.getAdapter().getCount() <= 1)
        {
            setVisibility(View.GONE);
            return;
        }
        if(!isShown())
        {
            setVisibility(View.VISIBLE);
        }
        if(getChildCount()>0)
        {
            // Old dots are dropped so that repeated calls rebuild the row rather than append to
            // it.
            removeAllViews();
        }
        final int size = this.mViewPager.getAdapter().getCount();
        mPointViews = new ImageView[size];
        for (int i = 0; i < size; i++)
        {
            ImageView tmpView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(10, 10);
            tmpView.setLayoutParams(lp);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Ten pixels on each side leaves twenty pixels between neighbouring dots.
            param.setMargins(10, 0, 10, 0);
            setGravity(Gravity.CENTER_VERTICAL);
            tmpView.setLayoutParams(param);
            tmpView.setImageResource(R.drawable.img_tab_normal);
            mPointViews[i] = tmpView;
            addView(mPointViews[i]);
        }
        // The highlight goes back to the first dot whatever the pager's current item is; for three
        // pages this gives one selected dot followed by two normal ones.
        mLastSelectIndex = 0;
        mPointViews[mLastSelectIndex].setImageResource(R.drawable.img_tab_selected);
    }

    /**
     * Clicks, scroll offsets and scroll-state changes are not used.
     */
    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        switchPointSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * Repaints only the old and new dots, and expects mPointViews to have been built for the
     * current page count so that the index is in range.
     */
    private void switchPointSelected(int index)
    {
        if (index != mLastSelectIndex)
        {
            mPointViews[index].setImageResource(R.drawable.img_tab_selected);
            mPointViews[mLastSelectIndex].setImageResource(R.drawable.img_tab_normal);
            mLastSelectIndex = index;
        }
    }
}
