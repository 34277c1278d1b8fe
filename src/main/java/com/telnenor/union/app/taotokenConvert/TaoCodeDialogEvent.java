package com.telnenor.union.app.taotokenConvert;

/**
 * Posted on the default EventBus when a clipboard conversion has ended: its dialog is shown, or
 * there is none to show.
 */
public class TaoCodeDialogEvent {

    public enum DialogResult {
        TAO_CODE_DIALOG_SHOW,
        TAO_CODE_DIALOG_NOT_SHOW
    }

    private final DialogResult mDialogResult;

    public TaoCodeDialogEvent(DialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    public DialogResult getmDialogResult() {
        return mDialogResult;
    }
}
