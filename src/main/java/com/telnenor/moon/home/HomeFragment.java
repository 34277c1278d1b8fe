/*
 * Hosts the home screen's outer HomeRecyclerView, filled with three text rows and one row holding
 * the category pager, and tells it which inner list to watch for bottom detection. Page 0's list
 * comes through setBottomDetectView, which acts once until clearDetectState resets the flag. Each
 * later page selection replaces it through setCurChildFragment. The navigation and message
 * callbacks do nothing.
 */
package com.telnenor.moon.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.ui.fragment.BaseFragment;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements IBottomNavFragment{

    /**
     * Set by the first setBottomDetectView call and cleared on every pager-row bind, so a
     * recreated page 0 can register again.
     */
    private boolean isInitDetect = false;
    private int mCur = 0;
    private HomeRecyclerView mRecyclerView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Needs returnCreateView to have run first, since it writes into mRecyclerView.
     */
    public void setBottomDetectView(RecyclerView recyclerView) {
        if (!isInitDetect) {
            isInitDetect = true;
            mRecyclerView.setBottomDetectView(recyclerView);
        }
    }

    public void clearDetectState() {
        isInitDetect = false;
    }

    /**
     * Unlike setBottomDetectView, this always replaces the watched list, whatever the flag says.
     */
    public void setCurChildFragment(int pos, RecyclerView recyclerView) {
        mCur = pos;
        mRecyclerView.setBottomDetectView(recyclerView);
    }

    @Override
    public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View topView = inflater.inflate(R.layout.home_fragment, container, false);
        mRecyclerView = (HomeRecyclerView) topView.findViewById(R.id.home_recycler_view);

        ArrayList<HomeItem> dataList = new ArrayList<>();
        dataList.add(new HomeItem(0, "000"));
        dataList.add(new HomeItem(0, "111"));
        dataList.add(new HomeItem(0, "123e"));
        // Type 1 makes HomeAdapter build the pager row; its empty title is never shown.
        dataList.add(new HomeItem(1, ""));

        HomeAdapter adapter = new HomeAdapter(dataList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        return topView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public String currFragmentTitle() {
        // Fixed title returned whatever page is showing.
        return "Test title";
    }

    @Override
    public void refresh() {

    }

    @Override
    public void willBeDisplayed() {

    }

    @Override
    public void willBeHidden() {

    }

    @Override
    public void onReceiveMessage(String action, JSONObject message, IOnReceveMessageCallback callback) {

    }
}
