/*
 * A category grid panel shown as a drop-down popup: the view inflates a five-column grid, wraps
 * itself in a PanelPopupWindow, and slides the grid in from above when shown. Every way of closing
 * it (background tap, grid tap, item tap, the popup's own disappear callback) goes through
 * dismiss, which notifies the dismiss listener, slides the grid out and only then calls
 * superDismiss. Tab data arrives through initData, which also starts a one-time delayed icon
 * prefetch.
 */
package com.telnenor.moon.features.home.view;

import telnenor.com.unwbase.tools.UNWLog;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;
import com.telnenor.moon.R;
import com.telnenor.moon.features.home.adapter.GridSpaceDecoration;
import com.telnenor.moon.features.home.adapter.HomeTopTabGridAdapter;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PrefetchEvent;
import com.taobao.sns.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup is built with this view as its content, so showing and hiding the panel means showing
 * and hiding mPopupWindow.
 */
public class HomeTabCategoryPanel extends FrameLayout implements View.OnClickListener {
    public RecyclerView mRecyclerView;
    private HomeTopTabGridAdapter panelAdapter;
    private View mBackground;
    public PanelPopupWindow mPopupWindow;
    /**
     * Cleared on the first initData call so the icon prefetch is scheduled only once per panel
     * instance.
     */
    private boolean isFirstLoad = true;

    public HomeTabCategoryPanel(@NonNull Context context) {
        this(context, null);
    }

    public HomeTabCategoryPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabCategoryPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,  attrs, defStyleAttr);
       initViews(context);
    }

    private void initViews(@NonNull Context context) {
        inflate(context, R.layout.fe, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.y6);
        panelAdapter = new HomeTopTabGridAdapter();
        mRecyclerView.setAdapter(panelAdapter);
        GridSpaceDecoration decoration = new GridSpaceDecoration(LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(16), LocalDisplay.dp2px(16));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // A tap on the grid itself, outside any item, closes the panel.
        mRecyclerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Default item handler; setOnItemClickListener replaces it with one that also forwards the
        // position.
        panelAdapter.setOnItemClick(new HomeTopTabGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
            }
        });
        mBackground = findViewById(R.id.go);
        mBackground.setOnClickListener(this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The popup is full width but wraps its height unless setHeight overrides it.
        mPopupWindow = new PanelPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setAnimationStyle(android.R.style.Animation);

        // Routes the popup's disappear callback through dismiss, so the listener and slide-out
        // animation run there too.
        mPopupWindow.setDisAppearListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }
    public void setOnItemClickListener(HomeTopTabGridAdapter.OnItemClickListener listener){
        // Replaces the adapter's listener; the wrapper closes the panel before forwarding the
        // position to the caller's listener.
        panelAdapter.setOnItemClick(new HomeTopTabGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               dismiss();
               listener.onItemClick(position);
            }
        });
    }

    public void setCurrentPosition(int position){
        panelAdapter.selectedPosition(position);
    }

    private PopupWindow.OnDismissListener mDismissListener;

    public void setOnDismissListener(PopupWindow.OnDismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public boolean isExpanding() {
        return mPopupWindow.isShowing();
    }

    /**
     * Shows the panel if hidden and closes it if showing; isShowing of the popup is the single
     * source of state.
     */
    public void toggle(View atView, int yOffsetForAnimate) {
        if (mPopupWindow.isShowing()) {
            dismiss();
        } else {
            showAsDropdown(atView, yOffsetForAnimate);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go) {
            dismiss();
        }
    }

    private void showAsDropdown(View anchor, final int yOffset) {
        // A height of 0 means the grid has not been measured yet, so the slide-in offset would be
        // zero and nothing would move.
        if (mRecyclerView.getHeight() > 0) {
            slideIn(yOffset);
        } else {
            // Wait until the list has been measured before animating it in
            mRecyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Ignores layout passes that still report no size, and unregisters after the
                    // first sized one so the slide-in runs once per show.
                    if (v.getWidth() > 0 && v.getHeight() > 0) {
                        mRecyclerView.removeOnLayoutChangeListener(this);
                        slideIn(yOffset);
                    }
                }
            });
        }
        // Restores full opacity, since the previous dismiss faded the background to 0.
        mBackground.setAlpha(1f);
        mPopupWindow.showAsDropDown(anchor);
    }

    public void slideIn(int yOffset) {
        // Parks the grid one full height above its place, then animates its translation back to 0
        // over 300 ms; for a 400 px grid it travels 400 px down. The yOffset argument does not
        // affect the motion.
        mRecyclerView.setY(-mRecyclerView.getHeight());
        mRecyclerView.animate().setDuration(300).translationY(0).start();
    }

    public void dismiss() {
        // The listener is told immediately, before the 200 ms slide-out finishes.
        mDismissListener.onDismiss();
        mRecyclerView.animate().setDuration(200).translationY(-mRecyclerView.getHeight()).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The popup window is removed only after the grid has slid out, so the exit
                // animation stays visible.
                mPopupWindow.superDismiss();
            }
        }).start();
        mBackground.animate().alpha(0).start();
    }

    public void initData(List<MultiTabCateItemVo> itemVos) {
        panelAdapter.submitList(itemVos);
        // Later calls only resubmit the list; icons are not prefetched again.
        if (isFirstLoad) {
            isFirstLoad = false;
            // Preload the tab icons once, shortly after the first data arrives
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloadIcons(itemVos);
                }
            }, 800);
        }
    }

    public void preloadIcons(List<MultiTabCateItemVo> itemVos) {
        List<String> urls = new ArrayList<>();
        // Adds two URLs per item, selected icon then unselected icon; an empty list yields an
        // empty prefetch.
        for (MultiTabCateItemVo vo : itemVos) {
            urls.add(vo.selectIcon);
            urls.add(vo.unSelectIcon);
        }
        // Prefetches into the "common" module of Phenix; both listeners only log the event and
        // return false.
        Phenix.instance().preload("common", urls)
                .progressListener(new IPhenixListener<PrefetchEvent>() {
                    @Override
                    public boolean onHappen(PrefetchEvent event) {
                        UNWLog.message("HomeTabCategoryPanel", "progressListener: \n" + event.toString());
                        return false;
                    }
                })
                .completeListener(new IPhenixListener<PrefetchEvent>() {
                    @Override
                    public boolean onHappen(PrefetchEvent event) {
                        UNWLog.message("HomeTabCategoryPanel", "completeListener: \n" + event.toString());
                        return false;
                    }
                })
                .fetch();
    }
}
