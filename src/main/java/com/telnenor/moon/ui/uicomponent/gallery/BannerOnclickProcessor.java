/*
 * Lets callers plug in what a banner click does. attachView installs a listener that reads the
 * GalleryInputItem stored as the view's tag, logs the click with the item's url, and then passes
 * the activity and the item to the subclass's processClick.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import android.app.Activity;
import android.view.View;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public abstract class BannerOnclickProcessor {

    public void attachView(View v, Activity activity) {
        v.setOnClickListener(new MyOnClickListener(activity));
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it.
     */
    abstract void processClick(Activity activity, GalleryInputItem item);

    class MyOnClickListener implements View.OnClickListener {
        private Activity activity;

        public MyOnClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            GalleryInputItem item = (GalleryInputItem) v.getTag();
            // Views without an item tag are ignored, so there is no log and no processClick call.
            if (item != null) {
                TBS.Adv.ctrlClicked(CT.Button, "bannerItem", "url:" + item.getUrl());
                processClick(activity, item);
            }
        }
    }
}
