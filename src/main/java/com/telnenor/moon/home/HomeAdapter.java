/*
 * Feeds a vertical list whose rows are either plain text rows or a row holding a ViewPager of
 * category pages, chosen by each HomeItem's type. Each bind of a pager row resets the home
 * fragment's bottom-detection flag and gives the pager a fresh adapter with four fixed categories.
 * When a page is selected, the holder hands that page's inner RecyclerView to the home fragment so
 * it can track that list.
 */
package com.telnenor.moon.home;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, and read by position in binding and view-type lookups.
     */
    private List<HomeItem> mList;

    private Context mContext;

    private HomeFragment mHomeFragment;

    public HomeAdapter(List<HomeItem> data, HomeFragment fragment) {
        // The context is taken from the fragment at construction and used for every inflation.
        mContext = fragment.getContext();
        mList = data;
        mHomeFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // Type 0 gives a text row; any other value from HomeItem.type gives the pager row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_common_item_layout,
                    parent, false);
            CommonItemViewHolder holder = new CommonItemViewHolder(view);
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_recycle_view_item_layout,
                parent, false);
        ViewPagerItemViewHolder holder = new ViewPagerItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonItemViewHolder) {
            ((CommonItemViewHolder) holder).textView.setText(mList.get(position).title);
        } else if (holder instanceof ViewPagerItemViewHolder) {
            fillDataPagerViewHolder((ViewPagerItemViewHolder) holder, position);
        }
    }

    private void fillDataPagerViewHolder(ViewPagerItemViewHolder viewHolder, int position) {
        // Resetting the flag first lets the newly created page 0 register its list through
        // setBottomDetectView again.
        mHomeFragment.clearDetectState();
        List<HomeCateItem> tags = new ArrayList<>();

        tags.add(new HomeCateItem("男装"));
        tags.add(new HomeCateItem("女装"));
        tags.add(new HomeCateItem("箱包"));
        tags.add(new HomeCateItem("母婴"));

        // A new adapter on each bind uses the fragment's child fragment manager, so the pages are
        // nested under the home fragment.
        HomeCateViewPagerAdapter adapter = new HomeCateViewPagerAdapter(mHomeFragment, mHomeFragment.getChildFragmentManager(), tags);
        viewHolder.viewPager.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    class CommonItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public CommonItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textview);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
        }
    }

    /**
     * Acts as the pager's own page listener. It is registered once in the constructor, so
     * rebinding does not add more listeners.
     */
    class ViewPagerItemViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {
        public ViewPager viewPager;
        public LinearLayout linearLayout;

        public ViewPagerItemViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.view_pager);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.home_linearlayout);
            viewPager.addOnPageChangeListener(this);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // instantiateItem returns the fragment for that position, whether it already exists or
            // is created now, so its list can be read back.
            HomeCateFragment fragment = (HomeCateFragment) viewPager.getAdapter().instantiateItem(viewPager, position);
            RecyclerView recyclerView = fragment.getRecyclerView();

            // Only selection changes reach the home fragment here; page 0's first registration
            // comes from HomeCateFragment when its view is created.
            if (mHomeFragment != null) {
                mHomeFragment.setCurChildFragment(position, recyclerView);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
