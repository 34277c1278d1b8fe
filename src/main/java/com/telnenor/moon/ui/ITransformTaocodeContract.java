/*
 * Defines the contract for the taocode dialog: the presenter receives the two button clicks, and
 * the view can dismiss itself or open details.
 */
package com.telnenor.moon.ui;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;

public interface ITransformTaocodeContract {

    interface ITransformTaocodePresenter extends IPresenter {

        void clickCancleBtn();

        void clickCheckDetailBtn();
    }

    interface ITransformTaocodeView extends IView<ITransformTaocodePresenter> {

        void dismissDialogUI();

        void showDetailUI();
    }
}
