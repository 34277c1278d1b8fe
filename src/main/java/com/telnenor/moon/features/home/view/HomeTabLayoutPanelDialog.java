/*
 * Shows a full-width panel of tab categories in a five-column grid just below an anchor view,
 * sliding it down with a fade when shown and back up with a fade when closed. Callers fill it with
 * initData, mark the current tab with setCurrentPosition, then call showAsDownAnchor. Item taps
 * and taps on the container or grid background go through the overridden dismiss, which notifies
 * the pre-dismiss listener and only closes the window once the exit animation ends.
 */
package com.telnenor.moon.features.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;
import com.telnenor.moon.R;
import com.telnenor.moon.features.home.adapter.GridSpaceDecoration;
import com.telnenor.moon.features.home.adapter.HomeTopTabGridAdapter;
import com.taobao.sns.utils.LocalDisplay;
import com.taobao.uikit.extend.utils.NavigationBarUtils;

import java.util.List;

public class HomeTabLayoutPanelDialog extends Dialog {

    private RecyclerView mRecyclerView;
    private HomeTopTabGridAdapter panelAdapter;
    /**
     * Root of the inflated layout and the view both animations run on, so the content slides while
     * the window itself stays in place.
     */
    private View container;

    public HomeTabLayoutPanelDialog(@NonNull Context context) {
        super(context, R.style.p3);
        init();
    }

    private void init(){
        container = LayoutInflater.from(getContext()).inflate(R.layout.ei, null);

        mRecyclerView = container.findViewById(R.id.a4r);
        panelAdapter = new HomeTopTabGridAdapter();
        mRecyclerView.setAdapter(panelAdapter);
        GridSpaceDecoration gridDecoration = new GridSpaceDecoration(LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10), LocalDisplay.dp2px(10),LocalDisplay.dp2px(16), LocalDisplay.dp2px(16));
        mRecyclerView.addItemDecoration(gridDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This default only closes the panel; setOnItemClickListener replaces it with one that
        // also forwards the position.
        panelAdapter.setOnItemClick(new HomeTopTabGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
            }
        });
        setContentView(container);
        setCanceledOnTouchOutside(true);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initData(final List<MultiTabCateItemVo> datas) {
        panelAdapter.submitList(datas);
    }

    public void setCurrentPosition(int currentPosition) {
        panelAdapter.selectedPosition(currentPosition);
    }

    /**
     * Replaces the adapter's listener instead of chaining it, so the dismiss-only default from
     * init is dropped, and the panel starts closing before the caller hears of the click.
     */
    public void setOnItemClickListener(final HomeTopTabGridAdapter.OnItemClickListener listener){
        panelAdapter.setOnItemClick(new HomeTopTabGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
                listener.onItemClick(position);
            }
        });
    }

    public void setPreDismissListener(PreDismissListener preDismissListener) {
        this.preDismissListener = preDismissListener;
    }

    public void showAsDownAnchor(View anchor) {
        int[] location2 = new int[2];
        anchor.getLocationOnScreen(location2);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        int virtualHeight = 0;
        // The anchor's context is cast to Activity, so the anchor must belong to an Activity or
        // this throws ClassCastException.
        if(NavigationBarUtils.isNavigationBarShown((Activity) anchor.getContext())) {
            virtualHeight = NavigationBarUtils.getNavigationBarHeight((Activity) anchor.getContext());
        }

        // The height runs from the anchor's top down to above the navigation bar, minus the
        // anchor's height, plus an f5 overlap; for example, a 2000 px screen, anchor top 300, nav
        // bar 120, anchor height 100 and f5 of 20 give 2000-300-120-100+20 = 1500 px.
        attributes.height = LocalDisplay.SCREEN_HEIGHT_PIXELS - location2[1] - virtualHeight - anchor.getHeight() + getContext().getResources().getDimensionPixelSize(R.dimen.f5);
        attributes.gravity = Gravity.TOP;
        attributes.x = 0;
        // The window starts f5 pixels above the anchor's top; with the numbers above, y = 300-20 =
        // 280.
        attributes.y = location2[1]  - getContext().getResources().getDimensionPixelSize(R.dimen.f5);
        // Y moves from minus one of its own heights to zero, so the content drops in from above
        // its resting place.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(200L);
        translateAnimation.setFillAfter(true);

        // The attributes are set before show so the window opens with this size and position.
        getWindow().setAttributes(attributes);
        show();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        container.startAnimation(set);
    }

    /**
     * Optional; when set, it is told each time dismiss starts, before the exit animation runs.
     */
    private PreDismissListener preDismissListener;

    /**
     * Plays a 200 ms slide-up and fade-out on the container and calls Dialog.dismiss only when
     * that ends, so the window stays open during the animation.
     */
    public void dismiss() {
        if (preDismissListener != null) {
            preDismissListener.onPreDismissListener();
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        translateAnimation.setDuration(200L);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes through Dialog's own dismiss rather than this override, so the animation
                // is not started again.
                HomeTabLayoutPanelDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200L);
        alphaAnimation.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        container.startAnimation(set);
    }

    public interface PreDismissListener{
        void onPreDismissListener();
    }
}
