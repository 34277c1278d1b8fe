package com.telnenor.moon.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telnenor.moon.R;
import com.telnenor.moon.eventbus.IEventBus;
import com.ut.mini.UTAnalytics;

import javax.inject.Inject;

/**
 * Base of the tab and page fragments. Subclasses build their view in returnCreateView (or override
 * onCreateView), may set up the host's action bar in beforeCreateView, and are tracked as a page
 * under getSimplePageName while resumed.
 */
public abstract class BaseFragment extends Fragment {
    @Inject
    public IEventBus eventBus;

    public abstract View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public String getSimplePageName() {
        return getClass().getSimpleName();
    }

    public void beforeCreateView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeCreateView();
        return returnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, getSimplePageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Shows the app logo in place of the title.
     */
    public void setImageAndHideTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.ic_launcher);
        }
    }
}
