/*
 * Lets the pull-to-refresh frame start a refresh only when the owning fragment allows it, and
 * turns a refresh gesture into a reload of that fragment's web page.
 */
package com.telnenor.moon.home;

import android.view.View;

import in.srain.cube.ptr.PtrDefaultHandler;
import in.srain.cube.ptr.PtrFrameLayout;

public class HomeWebFragment$1 extends PtrDefaultHandler{

    public final HomeWebFragment homeWebFragment;

    public HomeWebFragment$1(HomeWebFragment homeWebFragment) {
        this.homeWebFragment=homeWebFragment;
    }

    // Pull to refresh only when enabled and the page is scrolled to the top
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The short-circuit checks the fragment flag first, then the web view's scroll offset, and
        // only then the library's default test. That default test is handed the fragment's web
        // view rather than the content view.
        return homeWebFragment.canPullToRefresh && homeWebFragment.wvWebView.getCoreView().getScrollY() <= 1 && super.checkCanDoRefresh(frame, homeWebFragment.wvWebView, header);
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        homeWebFragment.refresh();
    }
}
