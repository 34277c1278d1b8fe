/*
 * Lays out search-history tags in rows that wrap from left to right, and works out how many tags
 * fit in the collapsed and expanded states. setRecordList(list) adds every tag with the expand
 * image as the last child and marks the next measure pass as the initial one. That pass records
 * closeExpandIndex and openExpandIndex and sets isOverBaseLine. Later calls to setRecordList(list,
 * hasImg) or setExpandable rebuild the children from those counts. onMeasure fills mRowViews and
 * lineHeights, and onLayout reads them to place each child.
 */
package com.telnenor.moon.features.newsearch.expandFlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.features.newsearch.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class FlowRecordLayout extends ViewGroup {

    /**
     * Number of rows shown while collapsed; the initial measure records closeExpandIndex when a
     * tag wraps out of this row.
     */
    final static private int BASE_LINE = 2;
    /**
     * The initial measure records openExpandIndex, the tag count shown while expanded, when a tag
     * wraps out of this row.
     */
    private final int mMaxLineCount = 4;
    private boolean isOverBaseLine;
    private LayoutInflater mInflater;
    private List<SearchItem> recordList;
    /**
     * Built by onMeasure and read by onLayout; lineHeights holds each row's height at the same
     * index.
     */
    private List<List<View>> mRowViews = new ArrayList<>();
    private List<View> currentViewList = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    private int mBaseLineCount;
    /**
     * mInitMeasure is true only after setRecordList(list); the other rebuild methods clear it so
     * the indices recorded by the initial pass stay unchanged.
     */
    private boolean mHasImg, mInitMeasure = true;
    /**
     * These are tag counts, not view positions; each stays 0 unless the initial measure sees a tag
     * wrap out of the matching row.
     */
    private int closeExpandIndex, openExpandIndex;
    private ImageView imgExpand;
    public boolean expandable;
    public OnTagClickListener mOnTagClickListener;

    public FlowRecordLayout(Context context) {
        this(context, null);
    }

    public FlowRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows every tag plus the expand image and resets the indices, so the following measure can
     * derive them from the full list.
     */
    public void setRecordList(final List<SearchItem> recordList){
        mRowViews.clear();
        mInitMeasure = true;
        closeExpandIndex = 0;
        openExpandIndex = 0;
        expandable = false;
        this.recordList = recordList;
        mInflater = LayoutInflater.from(getContext());
        this.removeAllViews();
        for(int i = 0 ; i < recordList.size() ; i++){
            final String tag = recordList.get(i).word;
            // Captured so a click reports the tag's index in recordList.
            final int finalI = i;
            // Inflating with this parent but unattached gives the child MarginLayoutParams from
            // generateLayoutParams, which onMeasure and onLayout cast to.
            final TextView textChild = (TextView) mInflater.inflate(R.layout.fu, this , false);
            textChild .setText(tag);
            this.addView(textChild);

            textChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnTagClickListener != null){
                        mOnTagClickListener.onTagClick(textChild, finalI);
                    }
                }
            });
        }

        // The image must stay the last child, because the initial measure fetches it with
        // getChildAt(count - 1).
        imgExpand = (ImageView) mInflater.inflate(R.layout.eo, this, false);
        this.addView(imgExpand);
        imgExpand.setImageResource(R.drawable.nu);
        imgExpand.setOnClickListener((View view) -> {
            mOnTagClickListener.onExpandClick(expandable);
        });

        requestLayout();
    }

    /**
     * 重新布局
     * @param recordList 搜索历史记录列表
     * @param hasImg 是否需要展开按钮
     */
    public void setRecordList(final List<SearchItem> recordList, boolean hasImg){
        mInitMeasure = false;
        this.removeAllViews();
        mHasImg = hasImg;
        mInflater = LayoutInflater.from(getContext());
        this.recordList = recordList;
        int currentExpandIndex;
        // Example: collapsed with closeExpandIndex 5 shows tags 0 to 4; expanded with
        // openExpandIndex 0, meaning the content never wrapped past mMaxLineCount rows, shows the
        // whole list; without the image every tag is shown.
        if(mHasImg){
            if(!expandable){
                currentExpandIndex = closeExpandIndex;
            }else{
                currentExpandIndex = openExpandIndex > 0 ? openExpandIndex : recordList.size();
            }
        } else{
            currentExpandIndex = recordList.size();
        }
        // When hasImg is true, the view is collapsed and closeExpandIndex is still 0, this loop
        // adds no tag.
        for(int i = 0 ; i < currentExpandIndex ; i++){
            final String tag = recordList.get(i).word;
            final int finalI = i;
            final TextView textChild = (TextView) mInflater.inflate(R.layout.fu, this , false);
            textChild .setText(tag);
            this.addView(textChild);

            textChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnTagClickListener != null){
                        mOnTagClickListener.onTagClick(textChild, finalI);
                    }
                }
            });
        }
        // The image is added after the tags so it ends each row sequence.
        if(mHasImg){
            imgExpand = (ImageView) mInflater.inflate(R.layout.eo, this, false);
            this.addView(imgExpand);
            imgExpand.setImageResource(R.drawable.nu);
            imgExpand.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnTagClickListener.onExpandClick(expandable);
                }
            });
        }
        requestLayout();
    }

    public void setOnTagClickListener (OnTagClickListener listener){
        mOnTagClickListener = listener;
    }

    /**
     * 点击展开按钮的时候展开该容器
     * @param isExpand containView是否处于展开状态
     */
    public void setExpandable (boolean isExpand){

        // Rebuilds only the tags for the requested state from recordList, which an earlier
        // setRecordList call must have set; no expand image is added here, and the removeAllViews
        // and addView calls request the new layout.
        this.removeAllViews();
        mInflater = LayoutInflater.from(getContext());
        mInitMeasure = false;
        mHasImg = true;
        this.expandable = isExpand;
        int currentExpandIndex;
        if(!isExpand){
            currentExpandIndex = closeExpandIndex;
        }else{
            currentExpandIndex = openExpandIndex > 0 ? openExpandIndex : recordList.size();
        }
        for(int i = 0 ; i < currentExpandIndex ; i++){
            final String tag = recordList.get(i).word;
            final int finalI = i;
            final TextView textChild = (TextView) mInflater.inflate(R.layout.fu, this , false);
            textChild .setText(tag);
            this.addView(textChild);

            textChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnTagClickListener != null){
                        mOnTagClickListener.onTagClick(textChild, finalI);
                    }
                }
            });
        }
    }

    public boolean getExpandable () {
        return expandable;
    }


    /** 对外的item click侦听接口 */
    public interface OnTagClickListener{
        /**
         * position is the tag's index in recordList.
         */
        void onTagClick(View view, int position);
        /**
         * Receives the expanded state held at the moment of the click.
         */
        void onExpandClick(boolean mExpandable);
    }

    /**
     * Reflects the last measure: true only when an initial pass produced more than BASE_LINE rows
     * and the third row starts with a tag.
     */
    public boolean isOverBaseLine() {
        return isOverBaseLine;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives inflated children margin-aware params so the casts in measure and layout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places each row from x 0, adding a child's left margin before it and its right margin
        // after it, then moves down by the row's recorded height; padding and the passed bounds
        // are ignored. Example: margins of 4 and widths 50 and 60 put the children at 4 to 54 and
        // 62 to 122.
        int cl = 0 , ct = 0 , cr = 0 , cb = 0;

        for(int i = 0 ; i < mRowViews.size() ; i++){
            List<View> rowViews = mRowViews.get(i);
            cl = 0;
            for(int j = 0 ; j < rowViews.size(); j++){
                View child = rowViews.get(j);
                MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
                cl += margin.leftMargin;
                cr = cl + child.getMeasuredWidth();
                int top = ct + margin.topMargin;
                cb = top + child.getMeasuredHeight();
                child.layout(cl, top, cr, cb);
                cl += child.getMeasuredWidth() + margin.rightMargin;
            }
            ct += lineHeights.get(i);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Row lists are rebuilt on every pass, so onLayout always sees the latest measure.
        mRowViews.clear();
        lineHeights.clear();
        currentViewList.clear();

        int cWidth = 0;
        int cHeight = 0;

        int lineHeight = 0;
        int lineWidth = 0;

        int allPlusHeight = 0;
        // Counts rows as they open; it is the number of the row being filled when a wrap happens.
        int lineCount = 1;

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int count = getChildCount();

        for(int i = 0 ; i < count; i++){
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();

            //获取child的margin
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int leftMargin = params.leftMargin;
            int topMargin = params.topMargin;
            int rightMargin = params.rightMargin;
            int bottomMargin = params.bottomMargin;

            int itemWidth = cWidth + leftMargin + rightMargin;
            int itemHeight = cHeight + topMargin + bottomMargin;

            // The clamped width only feeds itemWidth in this pass, since the child's measured
            // width was already taken; a tag that is too wide still gets a row of its own.
            if(itemWidth > sizeWidth){
                // 如果itemWidth大于父视图的宽度， 则给child设置一个合适的width
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                params.width = sizeWidth - params.leftMargin - params.rightMargin;
                child.setLayoutParams(lp);
                itemWidth = params.width + params.leftMargin + params.rightMargin;
            }

            // The child does not fit on the current row, so the row is closed and the child starts
            // the next one.
            if(lineWidth + itemWidth > sizeWidth){
                // 记录收起/展开状态下末行可放下展开按钮时显示的标签数
                if(lineCount == BASE_LINE && mInitMeasure){
                    // Checks whether the expand image fits after the row being closed, using the
                    // wrapping child's margins. Example: width 300, row width 250, margins 5 and
                    // 5, image 40 gives 300, which fits, so i tags remain; a row width of 260
                    // gives 310, so the last tag on the row is dropped and the count is i - 1.
                    ImageView imageView = (ImageView) getChildAt(count - 1);
                    measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                    MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
                    if(lineWidth + p.leftMargin + p.rightMargin + imageView.getMeasuredWidth() > sizeWidth){
                        closeExpandIndex = i - 1;
                    }else{
                        closeExpandIndex = i;
                    }
                } else if(lineCount == mMaxLineCount && mInitMeasure){
                    // Same check at the end of row mMaxLineCount, giving the expanded tag count.
                    ImageView imageView = (ImageView) getChildAt(count - 1);
                    measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                    MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
                    if(lineWidth + p.leftMargin + p.rightMargin + imageView.getMeasuredWidth() > sizeWidth){
                        openExpandIndex = i - 1;
                    }else{
                        openExpandIndex = i;
                    }
                }
                // The total height adds each row only when it closes, using that row's tallest
                // item.
                allPlusHeight += lineHeight;
                mRowViews.add(currentViewList);
                lineHeights.add(lineHeight);
                currentViewList = new ArrayList<>();
                currentViewList.add(child);
                lineCount ++;
                lineHeight = itemHeight;
                lineWidth = itemWidth;
            }else{
                lineHeight = Math.max(lineHeight, itemHeight);
                lineWidth += itemWidth;
                currentViewList.add(child);
            }
            // The last child never triggers a wrap, so its open row is flushed here; with no
            // children the lists stay empty and the height is 0.
            if(i == count - 1){
                allPlusHeight += lineHeight;
                lineHeights.add(lineHeight);
                mRowViews.add(currentViewList);
            }
        }

        // A third row that starts with a tag means tags are hidden when collapsed; if it starts
        // with the image, only the image spilled over and no expand control is needed.
        if(mInitMeasure && mRowViews.size() > BASE_LINE){
            List<View> rowViews = mRowViews.get(BASE_LINE);
            if(!(rowViews.get(0) instanceof ImageView)){
                mHasImg = true;
            }
            else{
                mHasImg = false;
            }
        } else{
            mHasImg = false;
        }
        isOverBaseLine = mHasImg;

        // Width always takes the spec size; height uses the spec only when exact, otherwise the
        // sum of the row heights.
        if(modeHeight == MeasureSpec.EXACTLY){
            setMeasuredDimension(sizeWidth, sizeHeight);
        }else{
            setMeasuredDimension(sizeWidth, allPlusHeight);
        }
    }
}
