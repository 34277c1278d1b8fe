/*
 * Builds a home-page block of one to five promotion images from a layout chosen by the item count,
 * and sends a tap on an image or on the "more" label to that entry's link. The count must be known
 * when init runs, so only the constructor taking a count inflates anything, and the other
 * constructors leave the view empty. setConfigCollectionItems then loads the images, sets the
 * title and stores each entry as its view's tag. The shared click listener reads that tag back to
 * build the link.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.JumpUtils;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.homepage.config.model.IndexPageConfigBaseModel;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.network.MoonUrl;
import com.telnenor.moon.utils.StringUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.List;

/**
 * 首页活动类 , 中部推出活动
 */
public class CollectionItem3View extends LinearLayout {
    private View mContentView;
    private LinearLayout mRootLayout;
    private TextView mTitleView;
    private TextView mCollectionMore;
    private ImageView[] mCollectionItem;
    /**
     * Number of image slots, read by init and compared with the list size in
     * setConfigCollectionItems.
     */
    private int itemCount = 0;
    /**
     * Slot view ids in display order; init reads only the first itemCount of them, and it runs
     * only for counts from one to five.
     */
    private int[] mCollectionIds = {R.id.collection_item1, R.id.collection_item2, R.id.collection_item3,
            R.id.collection_item4, R.id.collection_item5};
    public CollectionItem3View(Context context) {
        super(context);
        init();
    }

    /**
     * Field initializers run before this body, so itemCount is zero until assigned here, and init
     * then sees the real count.
     */
    public CollectionItem3View(Context context, int itemCount) {
        super(context);
        this.itemCount = itemCount;
        init();
    }

    public CollectionItem3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollectionItem3View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRootLayout = this;
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int resId = 0;
        if (itemCount == 1) {
            resId = R.layout.collection_item_1;
        } else if (itemCount == 2) {
            resId = R.layout.collection_item_2;
        } else if (itemCount == 3) {
            resId = R.layout.collection_item_3;
        } else if (itemCount == 4) {
            resId = R.layout.collection_item_4;
        } else if (itemCount == 5) {
            resId = R.layout.collection_item_5;
        }
        // A count outside one to five picks no layout, so the view stays empty and the view fields
        // stay null.
        if (resId == 0)
            return;
        mContentView = mInflater.inflate(resId, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, param);
        mTitleView = (TextView) mContentView.findViewById(R.id.collection_more_title_title);
        mCollectionMore = (TextView) mContentView.findViewById(R.id.collection_more);
        mCollectionItem = new ImageView[itemCount];
        for (int i = 0; i < itemCount; i++) {
            mCollectionItem[i] = (ImageView) mContentView.findViewById(mCollectionIds[i]);
        }
        // With an odd count the last item spans the full width
        if (itemCount == 1 || itemCount == 3 || itemCount == 5)
            int035LayoutParams(mCollectionItem[itemCount - 1]);
        // Other slots become half-width cards: with 3 or 5 items all but the last, and with 2
        // items both; with 1 or 4 items no slot changes here.
        for (int i = 0; i < itemCount; i++) {
            if ((itemCount == 3 || itemCount == 5) && i < itemCount - 1)
                init056875LayoutParams(mCollectionItem[i]);
            if (itemCount == 2)
                init056875LayoutParams(mCollectionItem[i]);
        }
        View.OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the model stored by setConfigCollectionItems; before that call it is
                // null and taps do nothing.
                IndexPageConfigBaseModel data = (IndexPageConfigBaseModel) v.getTag();
                if (data == null || StringUtil.isEmpty(data.url)) {
                    return;
                }

                String toJumpUrl = MoonUrl.getPromotionExternUrl(data.url);
                TBS.Adv.ctrlClicked(CT.Button, "CollectionItem-"+data.title, "url:" + toJumpUrl);
                // The title is appended after the click is logged, so the logged url does not
                // carry it.
                toJumpUrl = JumpUtils.addParamToUrl(toJumpUrl, "title" + "=" + data.title);

                JumpUtils.jump(MoonApplication.getActiveActivity(), toJumpUrl);
            }
        };
        for (int i = 0; i < itemCount; i++)
            mCollectionItem[i].setOnClickListener(clickListener);
        // The "more" label shares this listener; its tag is the first entry, so it opens the first
        // item's link.
        mCollectionMore.setOnClickListener(clickListener);
    }

    /**
     * Full-width banner whose height is 0.35 of the screen width; on a 720-pixel-wide screen that
     * is 720 by 252.
     */
    private void int035LayoutParams(ImageView image) {

        int h = (int) (MoonApplication.screenConfig.screenWidth * 0.35);
        int w = MoonApplication.screenConfig.screenWidth;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        image.setLayoutParams(params);
    }

    /**
     * Half-width card: on a 720-pixel-wide screen the height is 0.56875 * 720 = 409.5, truncated
     * to 409, and the width is 360 - 1 = 359.
     */
    private void init056875LayoutParams(ImageView image) {
        int h = (int) (MoonApplication.screenConfig.screenWidth * 0.56875);
        int w = (int) (MoonApplication.screenConfig.screenWidth * 0.5) - 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        image.setLayoutParams(params);
    }

    /**
     * A null or empty url leaves the image as it is; while loading and on failure the same
     * background drawable shows.
     */
    private void loadImg(ImageView img, String url) {
        if (!TextUtils.isEmpty(url)) {
            TaoImageLoader.load(url)
                    .placeholder(R.drawable.img_loading_bg).error(R.drawable.img_loading_bg)
                    .into(img);
        }
    }

    public void setConfigCollectionItems(List<IndexPageConfigBaseModel> datas) {
        // A null list, or one whose size differs from itemCount, is ignored, and images and tags
        // keep their earlier values.
        if (null == datas || datas.size() != itemCount)
            return;
        for (int i = 0; i < itemCount; i++) {
            if (!StringUtil.isEmpty(datas.get(i).img))
                loadImg(mCollectionItem[i], datas.get(i).img);
            // Only the first entry supplies the block title and the "more" label's target.
            if (i == 0) {
                mCollectionMore.setTag(datas.get(i));
                mTitleView.setText(datas.get(i).title);
            }
            mCollectionItem[i].setTag(datas.get(i));
        }

    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
