/*
 * Coordinates vertical drags between this list and a nested bottom view registered through
 * setBottomDetectView. At each ACTION_DOWN, dispatchTouchEvent records two flags: whether this
 * list's last item sits flush at its bottom, and whether the bottom view is scrolled to its top.
 * onInterceptTouchEvent then reads those flags on each move to decide whether this list takes the
 * gesture or leaves it to the child. Without a detect view, both overrides behave like a plain
 * RecyclerView.
 */
package com.telnenor.moon.home;

import android.content.Context;
import android.os.SystemClock;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class HomeRecyclerView extends RecyclerView {
	/**
	 * System touch slop in pixels. A move must exceed this distance from the down point before it
	 * counts as a drag.
	 */
	private int mTouchSlop;
	private int mLastMotionY;
	/**
	 * These two flags are written only at ACTION_DOWN in dispatchTouchEvent and read during later
	 * moves.
	 */
	private boolean isListLoadMore = false;
	private boolean isBottomCanUp;
	/**
	 * Ensures the synthetic ACTION_DOWN is fed to onTouchEvent at most once per gesture.
	 */
	private boolean isEmitTouch = false;
	private View mBottomDetectView;
	private boolean mIsBeingDragged = false;
	
	public HomeRecyclerView(Context context) {
		this(context, null);
	}
	
	public HomeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    private void initView() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }
    public void setBottomDetectView(View view) {
    	mBottomDetectView = view;
    }

    
    /** 
	* 设置底部列表为可以滚动标示符，为人工控制底部列表的滚动与循环嵌套滚动的变量 
	*/ 
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	if(mBottomDetectView == null) {
    		return super.dispatchTouchEvent(event);
    	}
    	// This runs before the super call, so the flags are ready when the same DOWN reaches
    	// onInterceptTouchEvent.
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		RecyclerView.LayoutManager layoutManager = getLayoutManager();
			boolean isParentBottom = false;
			if (layoutManager instanceof LinearLayoutManager
					&& getChildCount() != 0) {

				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
				int lastPos = linearLayoutManager.findLastVisibleItemPosition();
				if (lastPos >= 0) {
					View lastView = linearLayoutManager.findViewByPosition(lastPos);
					// This is an exact equality check. For example, with a height of 1200, a last
					// child whose bottom is 1200 counts as at bottom, while one whose bottom is
					// 1250 (partly hidden) does not.
					if (lastView != null && lastView.getBottom() == this.getHeight()) { // child已经在底部时
						isParentBottom = true;
					}
				}
			}
			isListLoadMore = !isParentBottom;
			
			
    		RecyclerView.LayoutManager bottomLayoutManager = null;
			boolean isChildTop = false;
			
			// The check uses this view's child count, not the bottom view's.
			if(mBottomDetectView instanceof RecyclerView && getChildCount() != 0) {
				bottomLayoutManager = ((RecyclerView) mBottomDetectView).getLayoutManager();
				if (bottomLayoutManager instanceof LinearLayoutManager) {

					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) bottomLayoutManager;
					
					
					int first = linearLayoutManager.findFirstVisibleItemPosition();
					
					if (first == 0) {
						View firstView = linearLayoutManager.findViewByPosition(first);
						// Subtracting the top decoration means an item drawn below an 8 px
						// decoration, with a top of 8, still counts as at the top.
						int offsetY  =  firstView != null ? linearLayoutManager.getTopDecorationHeight(firstView) : 0;
						if (firstView != null && firstView.getTop() - offsetY == 0) {
							isChildTop = true;
						}
					} else if(first < 0) {
						isChildTop = true;
					}
				}
			}
			// If the bottom view is not a RecyclerView with a LinearLayoutManager, isChildTop
			// stays false, so isBottomCanUp becomes true.
			isBottomCanUp = !isChildTop;
    		
        }
        return super.dispatchTouchEvent(event);
    }
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
    	if(mBottomDetectView == null) {
    		return super.onInterceptTouchEvent(e);
    	}
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = (int) e.getY();
                mIsBeingDragged = false;
                isEmitTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int) e.getY();
                int dy = y - mLastMotionY;
                // A positive dy means the finger is moving down the screen.
                boolean isUp = dy > 0 ? true : false;
                // For example, with a slop of 16, a 10 px move returns false without updating
                // mLastMotionY. The distance therefore keeps accumulating from the down point, and
                // dragging starts once it passes 16.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
                	mIsBeingDragged = true;
                }else if(!mIsBeingDragged){
                	return false;
                }
                
                mLastMotionY = y;
                if(isUp){
                    if(isBottomCanUp) return false;
                    if(!isEmitTouch){
                    	isEmitTouch = true;
                        // The real DOWN went to the child, so a synthetic DOWN at the current
                        // point starts RecyclerView's own drag tracking from here.
                        onTouchEvent(imitateEvent(MotionEvent.ACTION_DOWN, e.getX(), e.getY()));
                    }
                    return true;
                } else {
                    // While the finger moves up, this list intercepts only if its last item was
                    // not flush at the bottom at DOWN time.
                    if(!isListLoadMore) {
                        return false;
                    } else {
                    	if(!isEmitTouch){
                            isEmitTouch = true;
                            onTouchEvent(imitateEvent(MotionEvent.ACTION_DOWN, e.getX(), e.getY()));
                        }
                        return true;
                    }
                }
            case MotionEvent.ACTION_UP:
            default:
                return false;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
    
    /** 
	* 模拟MotionEvent事件的工具方法
	* @param action ACTION_DOWN,ACTION_MOVE,ACTION_UP
	* @param x x坐标
	* @param y y坐标 ,
	* @return 返回一个模拟主导事件MotionEvent对象
	*/ 
    private MotionEvent imitateEvent(int action,float x,float y){
    	// The down time and event time are identical, and the meta state is 0.
    	return MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), action, x, y,  0);
    }
}
