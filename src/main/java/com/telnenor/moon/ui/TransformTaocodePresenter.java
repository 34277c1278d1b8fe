package com.telnenor.moon.ui;

/**
 * Turns the dialog's clicks into view actions: cancel only dismisses, check-detail dismisses and
 * then opens the detail page, and start does nothing.
 */
public class TransformTaocodePresenter implements ITransformTaocodeContract.ITransformTaocodePresenter {

    private final ITransformTaocodeContract.ITransformTaocodeView view;

    public TransformTaocodePresenter(ITransformTaocodeContract.ITransformTaocodeView transformTaocodeDialogFragment) {
        this.view = transformTaocodeDialogFragment;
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
        view.dismissDialogUI();
        view.showDetailUI();
    }
}
