/*
 * Presenter for the transfer dialog that turns its two button clicks into view calls; start() does
 * nothing.
 */
package com.telnenor.union.app.taotokenConvert.presenter;

import com.telnenor.union.app.taotokenConvert.ITransformTaocodeContract;

public class TransformTaocodePresenter implements ITransformTaocodeContract.ITransformTaocodePresenter {

  private final ITransformTaocodeContract.ITransformTaocodeView view;

  public TransformTaocodePresenter(ITransformTaocodeContract.ITransformTaocodeView view) {
    this.view = view;
  }

  @Override
  public void start() {

  }

  @Override
  public void clickCancleBtn() {
    view.dismissDialogUI();
  }

  @Override
  public void clickCheckDetailBtn() {
    // The dialog is dismissed first, and then the view opens the detail page from its own fields.
    view.dismissDialogUI();
    view.showDetailUI();
  }


}
