/* Stand-in for the maker's trident page module: the views a TridentViewManager switches between,
 * and the listener of its error view. */
package com.telnenor.trident.model;

import android.view.View;

import com.telnenor.trident.interfaces.IViewStatusListener;
import com.telnenor.unwdinamicxcontainer.diywidget.viewcontainer.ISViewContainer;

import telnenor.com.unwimage.UNWLottieView;

public class ViewManagerOptions {
    private final ISViewContainer statusViewContainer;
    private final IViewStatusListener viewStatusListener;
    private final View dxFrameLayout;
    private final UNWLottieView lottieView;

    public ViewManagerOptions(ISViewContainer statusViewContainer, IViewStatusListener viewStatusListener,
                              View dxFrameLayout, UNWLottieView lottieView) {
        this.statusViewContainer = statusViewContainer;
        this.viewStatusListener = viewStatusListener;
        this.dxFrameLayout = dxFrameLayout;
        this.lottieView = lottieView;
    }

    public ISViewContainer getStatusViewContainer() {
        return statusViewContainer;
    }

    public IViewStatusListener getViewStatusListener() {
        return viewStatusListener;
    }

    public View getDxFrameLayout() {
        return dxFrameLayout;
    }

    public UNWLottieView getLottieView() {
        return lottieView;
    }
}
