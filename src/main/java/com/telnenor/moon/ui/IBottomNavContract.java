/*
 * Pairs a bottom-nav view with its presenter, whose selectBottomNavTab takes the same index,
 * animation and interruptError arguments as the view's onSelectBottomNavTab.
 */
package com.telnenor.moon.ui;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;

public interface IBottomNavContract {

    interface IBottomNavView extends IView<IBottomNavPresenter> {

        boolean onSelectBottomNavTab(int index, boolean animation, boolean interruptError);

        void showUserGuide();
    }

    interface IBottomNavPresenter extends IPresenter {

        boolean selectBottomNavTab(int index, boolean animation, boolean interruptError);

    }
}
