/*
 * Builds the new-user sign-in card for the home growth center list. createView inflates the
 * layout, caches its image and text views, and computes the side margin and background height.
 * onBindViewHolder then applies those values on every bind and fills the card from a
 * HomeGrowthCenterItem. It tags the card for exposure tracking, passes the background to
 * HomeMLActiveUserSignViewHolder's click helper, and sets only the texts and image whose source
 * parts are present. When $ipChange is set, both methods dispatch through it and skip their own
 * body.
 */
package com.telnenor.moon.features.home.viewholder;

import telnenor.com.unwimage.UNWImageView;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.features.home.item.HomeGrowthCenterItem;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.sns.utils.LocalDisplay;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class HomeNewUserSignViewHolder implements CommonBaseViewHolder<HomeGrowthCenterItem> {
    public static transient volatile IpChange $ipChange;
    /**
     * Corner radius converted once at class load and shared by all instances; createView applies
     * it to all four corners of the background.
     */
    private static int CLIP_CORNER = LocalDisplay.dp2px(0.0f);
    /**
     * Background height in pixels, set in createView and read in onBindViewHolder, so createView
     * must run before any bind.
     */
    private int height;
    private UNWImageView mNewUserSignBg;
    private TextView mNoticeTv;
    private TextView mProcessDescriptionTv;
    private TextView mTaskDescriptionTv;
    private TextView mTaskPeriodTv;
    private View mTopView;
    private int marginLeftRight;

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // When $ipChange is non-null, the call goes through it with this method's signature and
        // arguments, and the inflation below does not run.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup});
        }
        this.mTopView = layoutInflater.inflate(R.layout.ed, viewGroup, false);
        this.mNewUserSignBg = (UNWImageView) this.mTopView.findViewById(R.id.vc);
        this.mNewUserSignBg.setRoundedCorners(CLIP_CORNER, CLIP_CORNER, CLIP_CORNER, CLIP_CORNER);
        this.mProcessDescriptionTv = (TextView) this.mTopView.findViewById(R.id.a1_);
        this.mTaskDescriptionTv = (TextView) this.mTopView.findViewById(R.id.a1a);
        this.mNoticeTv = (TextView) this.mTopView.findViewById(R.id.a2n);
        this.mTaskPeriodTv = (TextView) this.mTopView.findViewById(R.id.a3s);
        this.marginLeftRight = LocalDisplay.dp2px(12.0f);
        // Background keeps a 1053:317 aspect ratio across the screen width minus side margins
        this.height = ((LocalDisplay.SCREEN_WIDTH_PIXELS - (this.marginLeftRight * 2)) * 317) / 1053;
        return this.mTopView;
    }

    @Override
    public void onBindViewHolder(int i, HomeGrowthCenterItem homeGrowthCenterItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(ILcom/telnenor/moon/features/home/item/HomeGrowthCenterItem;)V", new Object[]{this, Integer.valueOf(i), homeGrowthCenterItem});
        } else if (homeGrowthCenterItem != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("url", homeGrowthCenterItem.src);
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(this.mTopView, "Page_Discovery_growcenter_newuser", "0", hashMap);
            // Uses full parent width (-1) minus equal side margins; for example, a 1080 px screen
            // with a 36 px margin gives a height of (1080 - 72) * 317 / 1053 = 303 px after
            // integer division.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.height);
            layoutParams.rightMargin = this.marginLeftRight;
            layoutParams.leftMargin = this.marginLeftRight;
            this.mNewUserSignBg.setLayoutParams(layoutParams);
            // Without task info, the click helper, period and description are not set here, so a
            // reused view keeps whatever the previous bind left in them.
            if (homeGrowthCenterItem.getTaskInfo() != null) {
                HomeMLActiveUserSignViewHolder.onClickBg(this.mNewUserSignBg, homeGrowthCenterItem.getSrc(), homeGrowthCenterItem.getTaskInfo().getTaskId(), "growcenter_newuser");
                // Wrap-content params for the description, centered horizontally in the parent by
                // rule 14.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams2.addRule(14);
                // A non-empty period places the description 30 dp from the top; an empty or null
                // period clears the period view and uses 34 dp instead.
                if (!TextUtils.isEmpty(homeGrowthCenterItem.getTaskInfo().getTaskPeriod())) {
                    this.mTaskPeriodTv.setText(homeGrowthCenterItem.getTaskInfo().getTaskPeriod());
                    layoutParams2.topMargin = LocalDisplay.dp2px(30.0f);
                } else {
                    this.mTaskPeriodTv.setText("");
                    layoutParams2.topMargin = LocalDisplay.dp2px(34.0f);
                }
                this.mTaskDescriptionTv.setLayoutParams(layoutParams2);
                this.mTaskDescriptionTv.setText(homeGrowthCenterItem.getTaskInfo().getTaskDescription());
            }
            // An empty or null image URL leaves the currently loaded background in place.
            if (!TextUtils.isEmpty(homeGrowthCenterItem.getImg())) {
                this.mNewUserSignBg.setAnyImageUrl(homeGrowthCenterItem.getImg());
            }
            if (homeGrowthCenterItem.getProcess() != null) {
                this.mProcessDescriptionTv.setText(homeGrowthCenterItem.getProcess().getProcessDescription());
            }
            if (homeGrowthCenterItem.getSubscription() != null) {
                this.mNoticeTv.setText(homeGrowthCenterItem.getSubscription().getNotice());
            }
        }
    }
}
