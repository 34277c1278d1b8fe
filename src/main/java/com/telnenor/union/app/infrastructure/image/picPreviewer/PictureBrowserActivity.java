/*
 * Parses the intent's JSON into a PictureBrowserModel and feeds its url list to a ViewPager, whose
 * adapter makes one ImageView per page. On finish, the current page index is reported as a string
 * to PictureBrowserManager. Bad or missing JSON, or a non-numeric pos, is swallowed: whatever was
 * not read stays at its default, an empty list or start index 0.
 */
package com.telnenor.union.app.infrastructure.image.picPreviewer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.windvane.jsbridge.model.PictureBrowserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures a page hands over (JSON {"pos": .., "imgList": [..]} in the extra
 * "pic_browser_json_data_key"), one a page, starting at pos. Leaving tells the page which picture
 * was shown last.
 */
public class PictureBrowserActivity extends BaseActivity {
    /**
     * Kept in a field so finish can read which page was shown last.
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> images = new ArrayList<>();
        int position = 0;
        try {
            PictureBrowserModel model = JSON.parseObject(getIntent().getStringExtra("pic_browser_json_data_key"), PictureBrowserModel.class);
            if (model != null && model.getImgList() != null) {
                images = model.getImgList();
            }
            if (model != null && !TextUtils.isEmpty(model.getPos())) {
                // pos arrives as text; for example "2" opens the third picture.
                position = Integer.parseInt(model.getPos());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        mViewPager.setAdapter(new PictureAdapter(images));
        mViewPager.setCurrentItem(position);
        setContentView(mViewPager);
    }

    @Override
    public void finish() {
        // The index is reported before super.finish; if the pager was never created, "0" is sent.
        PictureBrowserManager.getInstance().executeCallBack(String.valueOf(mViewPager != null ? mViewPager.getCurrentItem() : 0));
        super.finish();
    }

    private static class PictureAdapter extends PagerAdapter {
        private final List<String> images;

        PictureAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // images is never null, because onCreate only replaces its empty list with a non-null
            // one.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = images.get(position);
            // Protocol-relative urls such as //img/a.jpg get "https:" put in front before loading.
            ImageLoader.getInstance().displayImage(url != null && url.startsWith("//") ? "https:" + url : url, imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the view undoes the addView in instantiateItem when a page scrolls out of
            // range.
            container.removeView((View) object);
        }
    }
}
