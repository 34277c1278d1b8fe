/*
 * Builds one page of the home category pager: a list of fifteen text rows on a background whose
 * alpha depends on the page position. Page 0 registers its list with the home fragment as the
 * initial bottom-detection target when its view is created. The other pages are registered by the
 * pager's selection listener instead.
 */
package com.telnenor.moon.home;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.moon.R;

import java.util.ArrayList;

/**
 * One page of the category pager. Position and category are kept in the arguments by newInstance;
 * the home fragment is set by newInstance or taken from the parent fragment when recreated.
 */
public class HomeCateFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private View mTopView;
    private String mCategory;
    private int mPos;
    private HomeFragment mHomeFragment;

    /**
     * Argument keys; values under them survive fragment recreation, while the plain fields do not.
     */
    private static final String ARG_POS = "position";
    private static final String ARG_CATEGORY = "category";

    /**
     * Sets the fields directly as well as the arguments, so they hold values even before onCreate
     * runs; only the home fragment reference lacks an argument form.
     */
    public static HomeCateFragment newInstance(HomeFragment fragment, int position, String category) {
        HomeCateFragment instance = new HomeCateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POS, position);
        args.putString(ARG_CATEGORY, category);
        instance.setArguments(args);
        instance.mPos = position;
        instance.mCategory = category;
        instance.mHomeFragment = fragment;

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Fields are restored from the arguments, which covers instances the system recreated
            // without going through newInstance.
            mPos = args.getInt(ARG_POS);
            mCategory = args.getString(ARG_CATEGORY);
        }
        // After recreation mHomeFragment is null, so it is recovered from the parent only if that
        // parent is a HomeFragment.
        if (mHomeFragment == null && getParentFragment() instanceof HomeFragment) {
            mHomeFragment = (HomeFragment) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // from a parent here.
        mTopView = inflater.inflate(R.layout.home_category_fragment_layout, null);
        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.home_cate_recyclerview);

        // Each page uses the same colour with a more opaque alpha for later positions; 4 and
        // above, or a negative value, fall to the last case.
        switch (mPos) {
            case 0:
                mTopView.setBackgroundColor(Color.parseColor("#11ff0000"));
                break;
            case 1:
                mTopView.setBackgroundColor(Color.parseColor("#33ff0000"));
                break;
            case 2:
                mTopView.setBackgroundColor(Color.parseColor("#66ff0000"));
                break;
            case 3:
                mTopView.setBackgroundColor(Color.parseColor("#99ff0000"));
                break;
            default:
                mTopView.setBackgroundColor(Color.parseColor("#eeff0000"));
        }

        // All rows are type 0, so this nested adapter only makes text rows and never another
        // pager.
        ArrayList<HomeItem> dataList = new ArrayList<>();
        dataList.add(new HomeItem(0, "000"));
        dataList.add(new HomeItem(0, "111"));
        dataList.add(new HomeItem(0, "333"));
        dataList.add(new HomeItem(0, "4444"));
        dataList.add(new HomeItem(0, "55555"));
        dataList.add(new HomeItem(0, "66666"));
        dataList.add(new HomeItem(0, "777777"));
        dataList.add(new HomeItem(0, "8888888"));
        dataList.add(new HomeItem(0, "99999"));
        dataList.add(new HomeItem(0, "1000000"));
        dataList.add(new HomeItem(0, "11000000"));
        dataList.add(new HomeItem(0, "12000000"));
        dataList.add(new HomeItem(0, "13000000"));
        dataList.add(new HomeItem(0, "14000000"));
        dataList.add(new HomeItem(0, "1555000000"));

        HomeAdapter adapter = new HomeAdapter(dataList, mHomeFragment);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Only page 0 registers itself here; the flag in HomeFragment makes this take effect once
        // per pager bind.
        if (mPos == 0 && mHomeFragment != null) {
            mHomeFragment.setBottomDetectView(mRecyclerView);
        }

        return mTopView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
