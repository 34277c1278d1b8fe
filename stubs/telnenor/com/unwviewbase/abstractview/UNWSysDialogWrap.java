/* Stand-in for the maker's view module: wraps a system Dialog as a pop-up resource for the
 * dialog controller's queue. */
package telnenor.com.unwviewbase.abstractview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import telnenor.com.unwbase.interfaces.IResourceManager;

public class UNWSysDialogWrap implements IResourceManager {
    public String type;
    public String uuid;
    public String starttime;
    public String endtime;
    public long fatigueTime;

    private final Context context;
    private Dialog dialog;
    private int priority;
    private Recycle recycle;

    public UNWSysDialogWrap(Context context) {
        this.context = context;
    }

    /** Wraps the dialog: when trackDismiss is set its dismissal is reported to the controller
     * (and then to listener); canceledOnTouchOutside is applied to the dialog. */
    public void setDialogOverrideDismiss(Dialog dialog, boolean trackDismiss, boolean canceledOnTouchOutside,
            final DismissListenerWrap listener) {
        this.dialog = dialog;
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (trackDismiss || listener != null) {
            dialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onDismiss(d);
                }
                if (recycle != null) {
                    recycle.dismiss(UNWSysDialogWrap.this, true);
                }
            });
        }
    }

    public void setPriorityOther(String type, int priority) {
        if (this.type == null) {
            this.type = type;
        }
        this.priority = priority;
    }

    public Context getContext() {
        return dialog != null ? dialog.getContext() : context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getFatigueTime() {
        return fatigueTime;
    }

    @Override
    public String getStartTime() {
        return starttime;
    }

    @Override
    public String getEndTime() {
        return endtime;
    }

    @Override
    public void setRecycle(Recycle recycle) {
        this.recycle = recycle;
    }

    @Override
    public boolean showResource() {
        if (dialog == null) {
            return false;
        }
        Context owner = context instanceof Activity ? context : null;
        if (owner != null && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
            return false;
        }
        try {
            dialog.show();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void dismissResource() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class DismissListenerWrap implements DialogInterface.OnDismissListener {
        private final DialogInterface.OnDismissListener listener;

        public DismissListenerWrap(DialogInterface.OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }
}
