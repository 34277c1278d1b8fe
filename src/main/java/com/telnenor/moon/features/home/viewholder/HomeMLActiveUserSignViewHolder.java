/*
 * Builds and binds a home-list banner for a growth-center task: a background image sized from the
 * screen width, with text views for period, description, process and notice. createView inflates
 * the layout, caches the views, and computes the side margin and image height once.
 * onBindViewHolder depends on those values, so it must run after createView. On bind it reports an
 * exposure tag with the item's src and sizes the image. When task info exists, it also makes the
 * image clickable through onClickBg, sets the description's offset and colors a highlighted part
 * of the description. onClickBg is static and can wire the same URL-plus-taskId click onto any
 * view.
 */
package com.telnenor.moon.features.home.viewholder;

import telnenor.com.unwimage.UNWImageView;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.features.home.item.HomeGrowthCenterItem;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.sns.utils.LocalDisplay;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class HomeMLActiveUserSignViewHolder implements CommonBaseViewHolder<HomeGrowthCenterItem> {
    public static transient volatile IpChange $ipChange;
    /**
     * Computed once when the class loads and applied to all four corners of the background image.
     */
    private static int CLIP_CORNER = LocalDisplay.dp2px(0.0f);
    private int height;
    private Context mContext;
    private UNWImageView mMLActiveUserSignBg;
    private TextView mNotice;
    private TextView mProcessDescription;
    private TextView mTaskDescription;
    private TextView mTaskPeriod;
    private View mTopView;
    private int marginLeftRight;

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mTopView = inflater.inflate(R.layout.ec, parent, false);
            this.mContext = inflater.getContext();
            this.mMLActiveUserSignBg = (UNWImageView) this.mTopView.findViewById(R.id.ue);
            UNWImageView uNWImageView = this.mMLActiveUserSignBg;
            int i = CLIP_CORNER;
            uNWImageView.setRoundedCorners(i, i, i, i);
            this.mProcessDescription = (TextView) this.mTopView.findViewById(R.id.ug);
            this.mTaskDescription = (TextView) this.mTopView.findViewById(R.id.ui);
            this.mTaskPeriod = (TextView) this.mTopView.findViewById(R.id.uh);
            this.mNotice = (TextView) this.mTopView.findViewById(R.id.uf);
            this.marginLeftRight = LocalDisplay.dp2px(12.0f);
            // For example, with a 1080 px screen and a 36 px margin: (1080 - 72) * 317 / 1056 =
            // 319536 / 1056, which integer division cuts to 302 px.
            this.height = ((LocalDisplay.SCREEN_WIDTH_PIXELS - (this.marginLeftRight * 2)) * 317) / 1056;
            return this.mTopView;
        }
        return (View) ipChange.ipc$dispatch("createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, inflater, parent});
    }

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public void onBindViewHolder(int position, HomeGrowthCenterItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null item returns early and leaves every view as it was last bound.
            if (item == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", item.src);
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(this.mTopView, "Page_Discovery_growcenter_useractive", "0", params);
            // The width is -1 (MATCH_PARENT) with equal left and right margins. The height is the
            // value fixed in createView.
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-1, this.height);
            int i = this.marginLeftRight;
            lp1.rightMargin = i;
            lp1.leftMargin = i;
            this.mMLActiveUserSignBg.setLayoutParams(lp1);
            // Without task info, the click listener, period, description text and description
            // margins all keep their values from an earlier bind.
            if (item.getTaskInfo() != null) {
                onClickBg(this.mMLActiveUserSignBg, item.getSrc(), item.getTaskInfo().getTaskId(), "growcenter_useractive");
                RelativeLayout.LayoutParams lps2 = new RelativeLayout.LayoutParams(-2, -2);
                lps2.leftMargin = LocalDisplay.dp2px(42.0f);
                // With a period the description sits at 49 dp from the top. With no period the
                // text is cleared and the description moves down to 55 dp.
                if (!TextUtils.isEmpty(item.getTaskInfo().getTaskPeriod())) {
                    this.mTaskPeriod.setText(item.getTaskInfo().getTaskPeriod());
                    lps2.topMargin = LocalDisplay.dp2px(49.0f);
                } else {
                    this.mTaskPeriod.setText("");
                    lps2.topMargin = LocalDisplay.dp2px(55.0f);
                }
                this.mTaskDescription.setLayoutParams(lps2);
                String taskDescription = item.getTaskInfo().getTaskDescription();
                // An empty description leaves the previous text in place.
                if (!TextUtils.isEmpty(taskDescription)) {
                    String taskHighLightDesc = item.getTaskInfo().getTaskHighlightDesc();
                    // Only the first occurrence is colored. For example, "Sign in 7 days" with
                    // highlight "7 days" gives index 8, and the span covers 8 to 14. A highlight
                    // that is not found falls back to plain text.
                    int index = TextUtils.isEmpty(taskHighLightDesc) ? -1 : taskDescription.indexOf(taskHighLightDesc);
                    if (TextUtils.isEmpty(taskHighLightDesc) || index == -1) {
                        this.mTaskDescription.setText(taskDescription);
                    } else {
                        SpannableString spannable = new SpannableString(taskDescription);
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                        // the span does not take the color.
                        spannable.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.ia)), index, taskHighLightDesc.length() + index, 33);
                        this.mTaskDescription.setText(spannable);
                    }
                }
            }
            // An empty image URL keeps whatever image was loaded before.
            if (!TextUtils.isEmpty(item.getImg())) {
                this.mMLActiveUserSignBg.setAnyImageUrl(item.getImg());
            }
            if (item.getProcess() != null) {
                this.mProcessDescription.setText(item.getProcess().getProcessDescription());
            }
            if (item.getSubscription() != null) {
                this.mNotice.setText(item.getSubscription().getNotice());
            }
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(ILcom/telnenor/moon/features/home/item/HomeGrowthCenterItem;)V", new Object[]{this, new Integer(position), item});
        }
    }

    /**
     * Does nothing when jumpUrl is empty, so any listener already on target remains.
     */
    public static void onClickBg(View target, final String jumpUrl, String taskId, final String columnName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClickBg.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{target, jumpUrl, taskId, columnName});
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            String finalUrl = jumpUrl;
            if (!TextUtils.isEmpty(taskId)) {
                // The taskId is added as an encoded query parameter, for example "page?a=1" with
                // taskId 42 becomes "page?a=1&taskId=42".
                finalUrl = Uri.parse(jumpUrl).buildUpon().appendQueryParameter("taskId", taskId).build().toString();
            }
            // A null target means the URL is built but no listener is set.
            if (target != null) {
                // The final copy lets the anonymous listener capture the URL, which includes any
                // taskId.
                final String finalUrl2 = finalUrl;
                target.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Navigation runs first, then the click is logged under the key "url"
                            // with the given column name.
                            MoonComponentManager.getInstance().getPageRouter().gotoPage(finalUrl2);
                            UTHelper.HomePage.trackControlClick("url", finalUrl2, columnName);
                            return;
                        }
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                });
            }
        }
    }
}
