/*
 * Binds a list of ChaojizhanTaskDO tasks to recycled rows of the chaojizhuantask_item layout.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the view tag.
 * It then hands the holder and task to refreshItem, which fills the image, title, progress,
 * remaining time and share button. The share button's texts, colours and extra cover depend on
 * whether the user is logged in and on the task's status code. Because rows are recycled,
 * refreshItem resets visibilities on each path rather than relying on layout defaults.
 */
package com.telnenor.moon.homepage.chaojizhuan.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.globalconfig.ScreenConfig;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhanTaskDO;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.service.BeanContext;

import java.util.List;

public class CJZListAdapter extends BaseAdapter {


    /**
     * Backing data read by getCount, getItem, getView and the last-row check in refreshItem; null
     * entries are allowed and render as hidden rows.
     */
    private List<ChaojizhanTaskDO> mList = null;

    /**
     * Looked up once from BeanContext and used in refreshItem only to ask whether the user is
     * logged in.
     */
    private SettingManager settingManager;

    /**
     * Replaces the list reference without redrawing; callers still need notifyDataSetChanged for
     * the view to pick up the new data.
     */
    public void setList(List<ChaojizhanTaskDO> mList) {
        this.mList = mList;
    }

    public CJZListAdapter(List<ChaojizhanTaskDO> list) {
        mList = list;
        settingManager = BeanContext.get(SettingManager.class);

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A fresh row inflates the layout and caches its 13 child views in a ViewHolder set as the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.chaojizhuantask_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.cjz_pic);
            holder.percentageView = (TextView) convertView.findViewById(R.id.cjz_percentage);
            holder.remainCountView = (TextView) convertView.findViewById(R.id.cjz_remaincount);
            holder.remainTimeView = (TextView) convertView.findViewById(R.id.cjz_remaintime);
            holder.titleView = (TextView) convertView.findViewById(R.id.cjz_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.cjz_pb);
            holder.cjzShareLayout = (RelativeLayout) convertView.findViewById(R.id.cjz_share_layout);
            holder.cjzShareOne = (TextView) convertView.findViewById(R.id.cjz_share_one);
            holder.cjzShareTwo = (TextView) convertView.findViewById(R.id.cjz_share_two);
            holder.cjzShareThree = (TextView) convertView.findViewById(R.id.cjz_share_three);
            holder.cjz_pic_cover = (RelativeLayout) convertView.findViewById(R.id.cjz_pic_cover);
            holder.cjz_jf_count = (TextView) convertView.findViewById(R.id.cjz_jf_count);
            holder.cjz_item_divider = (RelativeLayout) convertView.findViewById(R.id.cjz_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChaojizhanTaskDO item = mList.get(position);

        if (item != null) {

            // A recycled row may have been hidden for an earlier null entry, so it is made visible
            // again before binding.
            convertView.setVisibility(View.VISIBLE);
            refreshItem(holder, item, position);

        } else {
            // A null entry keeps its position in the list but takes no space on screen.
            convertView.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Rebinds one existing row outside getView, for example after a single task changes; a view
     * without a ViewHolder tag is left as it is.
     */
    public void refreshItem(View view, ChaojizhanTaskDO item, int position) {

        ViewHolder holder = (ViewHolder) view.getTag();

        if(holder!=null){
            refreshItem(holder, item, position);
        }


    }

    public void refreshItem(ViewHolder holder, ChaojizhanTaskDO item, int position) {

        if (item != null) {

            TaoImageLoader.load(item.picUrl)
                    .placeholder(R.drawable.img_loading_bg)
                    .error(R.drawable.img_loading_bg)
                    .into(holder.imageView);

            // Image size follows screen width: on a 1080 px wide screen this gives 810 by 324 px,
            // with both products truncated to int.
            int height = (int) (ScreenConfig.screenWidth * 0.3);
            int width = (int) (ScreenConfig.screenWidth * 0.75);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

            holder.imageView.setLayoutParams(layoutParams);
            // Stores the task id, boxed as a Long, on the image view.
            holder.imageView.setTag(item.id);
            // The cast truncates, so a percentage of 66.9 shows as 已抢66% and sets the progress bar
            // to 66.
            holder.percentageView.setText("已抢" + (int) item.percentage + "%");
            holder.titleView.setText(item.title);
            holder.remainTimeView.setText(item.getRemainTimeStr());
            holder.progressBar.setProgress((int) item.percentage);

            // The divider is hidden only under the last row; the else branch matters because a
            // view that was once the last row can be recycled for another position.
            if (position == mList.size() - 1) {
                holder.cjz_item_divider.setVisibility(View.GONE);
            } else {
                holder.cjz_item_divider.setVisibility(View.VISIBLE);
            }

            holder.remainCountView.setText("限量分享" + item.remainCount + "人");

            // Logged-out users see a fixed 0.5元起 reward instead of the task's own earning; only
            // status 1 and 3 change the share texts here, and the cover is always hidden.
            if (!settingManager.getInstance(MoonApplication.context).isLogined()) {

                // 未登录状态：
                // 1. 可分享，显示分享赚，金额显示0.5元起
                // 3. 已抢光，显示抢光了、分享、赚钱


                if (item.status == 1) {
                    // Status 1 means sharing is open: orange background, a two-part label, and the
                    // third text hidden.
                    holder.cjzShareLayout.setBackgroundColor(0xffff6619);
                    holder.cjzShareOne.setText("分享赚");
                    holder.cjzShareTwo.setText(getPriceNum("0.5","起",20,12));
                    holder.cjzShareThree.setVisibility(View.GONE);
                } else if (item.status == 3) {

                    holder.cjzShareThree.setVisibility(View.VISIBLE);

                    holder.cjzShareOne.setText("抢光了");
                    holder.cjzShareTwo.setText("分享");
                    holder.cjzShareThree.setText("赚钱");

                    holder.cjzShareLayout.setBackgroundColor(0xffccbeb8);
                }

                holder.cjz_pic_cover.setVisibility(View.GONE);

            } else {

                // The third text and the cover are reset first, then each status turns on only
                // what it needs.
                holder.cjzShareThree.setVisibility(View.VISIBLE);

                holder.cjz_pic_cover.setVisibility(View.GONE);

                if (item.status == 1) {
                    holder.cjzShareLayout.setBackgroundColor(0xffff6619);
                    holder.cjzShareOne.setText("分享赚");
                    // Shows the task's own earning; for example, an earning of "1.2" gives 1.2元
                    // with the amount large and bold.
                    holder.cjzShareTwo.setText(getPriceNum(item.earning,"",20,12));
                    holder.cjzShareThree.setVisibility(View.GONE);
                } else if (item.status == 2){//该状态需要在已分享赚按钮上浮动圆形图片

                    // Status 2 shows the round cover over the share button and the score earned so
                    // far.
                    holder.cjz_pic_cover.setVisibility(View.VISIBLE);

                    holder.cjzShareOne.setText("分享赚");
                    holder.cjzShareTwo.setText("积分");
                    holder.cjzShareThree.setVisibility(View.GONE);
                    // An empty or null score is replaced on the item itself with "--", so later
                    // binds of the same item also see "--".
                    if(TextUtils.isEmpty(item.score)){
                        item.score = "--";
                    }
                    holder.cjz_jf_count.setText("已获得"+item.score+"积分");
                    holder.cjzShareLayout.setBackgroundColor(0xffb85625);

                } else if (item.status == 3) {

                    holder.cjzShareThree.setVisibility(View.VISIBLE);

                    holder.cjzShareOne.setText("抢光了");
                    holder.cjzShareTwo.setText("分享");
                    holder.cjzShareThree.setText("赚钱");

                    holder.cjzShareLayout.setBackgroundColor(0xffccbeb8);
                } else {

                    //分享机会已用完

                    holder.cjzShareThree.setVisibility(View.VISIBLE);

                    // Any status other than 1, 2 or 3 ends here with the used-up message on an
                    // orange background.
                    holder.cjzShareOne.setText("机会已用完");
                    holder.cjzShareTwo.setText("分享");
                    holder.cjzShareThree.setText("赚钱");

                    holder.cjzShareLayout.setBackgroundColor(0xffff6619);
                }
            }
        }
    }
    /**
     * Builds number + 元 + suffix, with the number bold at priceSize and the unit and suffix at
     * typeSize. Sizes are multiplied by screen density because AbsoluteSizeSpan(int) takes pixels.
     * For "0.5" and "起" the text is 0.5元起: characters 0 to 3 are large and bold, and characters 3
     * to 5 are small.
     */
    private SpannableString getPriceNum(String number,String f,int priceSize,int typeSize){
        String name = number+"元"+f;
        SpannableString spannableString = new SpannableString(name);
        int position = number.length();
        //金额用大号字
        spannableString.setSpan(new AbsoluteSizeSpan((int) (priceSize * ScreenConfig.screenDensity)),
                0, position,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //单位及后缀用小号字
        spannableString.setSpan(new AbsoluteSizeSpan((int) (typeSize * ScreenConfig.screenDensity)),
                position, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD)
                , 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Holds one row's child views; it is created once per inflated row and read back through the
     * view tag.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView percentageView;
        TextView remainCountView;
        TextView remainTimeView;
        TextView titleView;
        ProgressBar progressBar;
        RelativeLayout cjzShareLayout;
        TextView cjzShareOne, cjzShareTwo, cjzShareThree;
        RelativeLayout cjz_pic_cover;
        TextView cjz_jf_count;
        RelativeLayout cjz_item_divider;
    }

}
