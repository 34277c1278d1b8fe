/*
 * Pairs a dialog view with its presenter: the presenter receives the button clicks and answers by
 * telling the view to dismiss itself or open the detail page.
 */
package com.telnenor.union.app.taotokenConvert;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;

public interface ITransformTaocodeContract {

  interface ITransformTaocodeView extends IView<ITransformTaocodePresenter> {

    void dismissDialogUI();

    void showDetailUI();
  }

  interface ITransformTaocodePresenter extends IPresenter {
    void clickCancleBtn();

    void clickCheckDetailBtn();
  }
}
