/*
 * Fragment that turns a GalleryInputDO into banner pages inside a CommonBannerContainer.
 * onCreateView inflates the layout, and onViewCreated looks up the container and sets the
 * inflater. initBanner skips rebuilding when the items match the last input, and otherwise
 * showBanner builds one clickable image page per item and hands the pages to the container. The
 * fragment lifecycle calls onResume, onStop and onDestroy are forwarded to the container to start
 * and stop auto-flipping.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.image.TaoImageLoader;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class CommonBannerFragment extends Fragment {
    private CommonBannerContainer mGalleryContainer;

    private LayoutInflater mLayoutInflater;
    private View mView;

    /**
     * Optional listener told about hide and show before the root view's visibility changes.
     */
    private IHiddenBanner iHiddenBanner;
    /**
     * Last input passed to initBanner, kept for the change check. It is the same object showBanner
     * may have grown from two items to four.
     */
    private GalleryInputDO inputDO;


    public interface IHiddenBanner {
        public void hiddenBanner();

        public void showBanner();
    }

    public void setiHiddenBanner(IHiddenBanner iHiddenBanner){
        this.iHiddenBanner = iHiddenBanner;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * mLayoutInflater is set only here, so banners must be built after onViewCreated, since
     * initViews inflates with it.
     */
    private void init() {
        mGalleryContainer = (CommonBannerContainer) mView.findViewById(R.id.commonbanner);
        mLayoutInflater = LayoutInflater.from(MoonApplication.context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        mView = inflater.inflate(R.layout.common_banner, null);

        return mView;
    }

    public void hiddenBanner() {
        if(iHiddenBanner != null){
            iHiddenBanner.hiddenBanner();
        }

        if(mView != null){
            mView.setVisibility(View.GONE);
        }
    }



    public void showBanner(){
        if(iHiddenBanner != null){
            iHiddenBanner.showBanner();
        }

        if(mView != null){
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void initBanner(GalleryInputDO inputDO){
        initBanner(inputDO, true, null);
    }

    public void initBanner(GalleryInputDO inputDO, BannerOnclickProcessor onclickProcessor){
        initBanner(inputDO, true, onclickProcessor);
    }

    public void showBanner(GalleryInputDO originalInputDO, boolean mNeedAutoFlip, BannerOnclickProcessor onclickProcessor){
        GalleryInputDO inputDO = originalInputDO;
        boolean isTwoElements = false;
        // Read before initViews, because initViews grows a two-item list to four and the count
        // would no longer show that case.
        if (inputDO.getItems().size() == 2) {
            isTwoElements = true;
        }

        ArrayList<View> views = initViews(inputDO, onclickProcessor);
        // Covers a call made before onViewCreated found the container: the layout is inflated here
        // when needed and the container is looked up in it.
        if(mGalleryContainer == null){
            if(mView == null){
                mView = mLayoutInflater.inflate(R.layout.common_banner, null);
            }
            mGalleryContainer = (CommonBannerContainer) mView.findViewById(R.id.commonbanner);
        }

        // An empty item list hides the banner instead of building an empty pager.
        if (views == null || views.size() == 0) {
            hiddenBanner();
        } else {
            mView.setVisibility(View.VISIBLE);
            // Auto-flip is only configured here; it starts when the container's onResume runs.
            mGalleryContainer.initViews(views, isTwoElements, mNeedAutoFlip);
        }
    }

    public void initBanner(GalleryInputDO inputDO,boolean mNeedAutoFlip, BannerOnclickProcessor onclickProcessor){
        // If the same object is passed again it is compared with itself and nothing is rebuilt. A
        // fresh two-item list compared with a stored list grown to four differs in size, so it is
        // rebuilt.
        if(this.inputDO != null && compareInputDO(this.inputDO, inputDO) == true){
            return;
        }else{
            this.inputDO = inputDO;
            showBanner(inputDO, mNeedAutoFlip, onclickProcessor);
        }
    }

    // A missing side counts as unchanged
    private boolean compareInputDO(GalleryInputDO A, GalleryInputDO B){
        if(A==null || B==null){
            return true;
        }

        List<GalleryInputItem> listA = A.getItems();
        List<GalleryInputItem> listB = B.getItems();

        if(listA.size() != listB.size()){
            return false;
        }

        for(int i=0; i<listA.size(); i++){
            GalleryInputItem aItem = listA.get(i);
            GalleryInputItem bItem = listB.get(i);

            // Items are compared pairwise, in order, by picUrl, url and title, so reordering the
            // same items counts as a change.
            if(!aItem.getPicUrl().equals(bItem.getPicUrl())){
                return false;
            }

            if(!aItem.getUrl().equals(bItem.getUrl())){
                return false;
            }

            if(!aItem.getTitle().equals(bItem.getTitle())){
                return false;
            }
        }

        return true;
    }

    private ArrayList<View> initViews(GalleryInputDO inputDO, BannerOnclickProcessor onclickProcessor) {
        // Appends clones of both items to the caller's list, giving four pages so the container's
        // two-view rejection does not apply. The list must therefore be mutable.
        if (inputDO.getItems().size() == 2) {
            GalleryInputItem item1 = inputDO.getItems().get(0);
            GalleryInputItem item2 = inputDO.getItems().get(1);

            GalleryInputItem item1Temp = null;
            GalleryInputItem item2Temp = null;

            try {
                item1Temp = (GalleryInputItem) item1.clone();
                item2Temp = (GalleryInputItem) item2.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            inputDO.getItems().add(item1Temp);
            inputDO.getItems().add(item2Temp);
        }

        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < inputDO.getItems().size(); i++) {
            String imgUrl = inputDO.getItems().get(i).getPicUrl();
            View pic = mLayoutInflater.inflate(R.layout.gallary_single_pic, null);
            ImageView imageView = (ImageView) pic.findViewById(R.id.pic);
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only http and https picture urls are loaded; any other value leaves the image as the
            // layout inflates it.
            if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                TaoImageLoader.load(imgUrl).placeholder(R.drawable.img_loading_bg).error(R.drawable.img_loading_bg)
                        .into(imageView);
            }

            // Copied into final locals so the anonymous listener below can capture them.
            final String url = inputDO.getItems().get(i).getUrl();
            final String title = inputDO.getItems().get(i).getTitle();

            // The tag carries the item that BannerOnclickProcessor's listener reads back on click.
            pic.setTag(inputDO.getItems().get(i));

            views.add(pic);

            if (onclickProcessor != null) {
                onclickProcessor.attachView(pic, getActivity());
            } else {
                // Without a processor, each click is logged under "CommonBanner" with the item's
                // url.
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TBS.Adv.ctrlClicked(CT.Button, "CommonBanner", "url:" + url);
                        Bundle params = new Bundle();
                        params.putString("url", url);
                        params.putString("title", title);
                    }
                });
            }

        }
        return views;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks let lifecycle calls arrive before any banner was set up.
        if (mGalleryContainer != null) {
            mGalleryContainer.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGalleryContainer != null) {
            mGalleryContainer.onDestory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGalleryContainer != null) {
            mGalleryContainer.onStop();
        }
    }


}
