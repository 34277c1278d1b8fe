/*
 * Pairs a discovery view that shows a search screen for a query with a presenter that receives
 * search-button clicks.
 */
package com.telnenor.moon.ui;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;

public interface IDiscoveryContract {
    interface IDiscoveryView extends IView<IDiscoveryPresenter> {
        void showSearchUI(String query);
    }

    interface IDiscoveryPresenter extends IPresenter {
        void clickSearchBtn(String query);
    }
}
