/*
 * Shows a centered, untitled dialog that offers to open the system notification settings for this
 * app. The first button reports a "jump" click and opens those settings, with a fallback screen if
 * the launch throws. The second button reports a "close" click and only dismisses. Each resume
 * records a "show" exposure and sizes the window. Call setContentText before the view is built, or
 * its text is ignored. When $ipChange is set, each method hands its call to it, and ipc$super lets
 * that dispatcher reach the DialogFragment methods.
 */
package com.telnenor.union.app.messageCenter.view;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleRegistry;

import com.telnenor.moon.R;
import com.telnenor.moon.usertrack.UTHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.sns.utils.LocalDisplay;

public class MoonNotificationDialog extends DialogFragment {

    /**
     * When non-null, each method forwards its call to this object, with a signature string and an
     * argument array, and skips its own body; when null, the normal logic runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The same page name is used by the exposure event in onResume and by both click hits, so all
     * three events are grouped under one page.
     */
    private static final String PAGE_NAME = "Page_OpenNotificationPopup";

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Read only in onCreateView, so a value set after the view exists is not shown; null leaves
     * the layout's own text in place.
     */
    private String contentText;

    public void setContentText(String contentText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setContentText.(Ljava/lang/String;)V", new Object[]{this, contentText});
        } else {
            this.contentText = contentText;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || (!(ipChange instanceof IpChange))) {
            super.onCreate(savedInstanceState);
        } else {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || (!(ipChange instanceof IpChange))) {
            super.onActivityCreated(savedInstanceState);
        } else {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // attachToRoot is false because DialogFragment attaches the returned view to the
            // dialog itself.
            View view = inflater.inflate(R.layout.d3, container, false);
            TextView jumpBtn = (TextView) view.findViewById(R.id.ko);
            ImageView closeBtn = (ImageView) view.findViewById(R.id.kn);
            TextView contentDescTxt = (TextView) view.findViewById(R.id.kr);
            if (!(null == contentText)) {
                contentDescTxt.setText(contentText);
            }
            jumpBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // The hit is sent first, because doAction leaves for the settings screen
                        // and then dismisses the dialog.
                        UTHelper.sendControlHit(PAGE_NAME, "jump");
                        doAction();
                    }
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        UTHelper.sendControlHit(PAGE_NAME, "close");
                        // Closing opens no settings screen; it only removes the dialog.
                        dismiss();
                    }
                }
            });
            return view;
        }
    }

    public void doAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doAction.()V", new Object[]{this});
            return;
        }
        // One Intent object serves both the first attempt and the fallback in the catch block.
        Intent intent = new Intent();
        try {
            // API 26 and later have a per-app notification screen, addressed by the package extra;
            // older releases get the general app details page, addressed by a "package:" URI.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            }
            intent.setFlags(268435456);
            // startActivity throws ActivityNotFoundException when no activity handles the intent,
            // which leads to the fallback below.
            getActivity().startActivity(intent);
        } catch (Exception e) {
            // The intent is rewritten in place: the action and data are replaced, but the flags
            // and the package extra set above stay on it.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            getActivity().startActivity(intent);
            e.printStackTrace();
        }
        // Reached only after one of the two launches returns normally.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Dialog) ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only touches outside the dialog are ignored; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // requestFeature must run before the dialog's content is set, and the fragment installs
        // its view only after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor view lets the layout's own background show instead of the default
        // window frame.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The service is looked up on every resume and may be absent; then no event is sent.
        // Returning from the settings screen resumes the dialog, so it logs "show" again.
        IUTAction utAction = UNWManager.getInstance().getService(IUTAction.class);
        if (null != utAction) {
            utAction.expoTrack(PAGE_NAME, "show", null, null, null);
        }
        Window window = getDialog().getWindow();
        if (null != window) {
            // The width is 80% of the screen, truncated by the int cast: a 1079 px screen gives
            // 863.2, which becomes 863. The height follows the content.
            window.setLayout((int) (LocalDisplay.getScreenWidthPixels(getContext()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    // Bridge used by hot patches to reach the superclass implementations.
    public static Object ipc$super(MoonNotificationDialog dialog, String methodName, Object... args) {
        try {
            // The switch is on the hash of the method name. Only the four names that have super$
            // helpers below are handled; any other name raises InstantReloadException, whose
            // message gives the name, its hash and the class path.
            switch (methodName.hashCode()) {
                case -1512649357:
                    dialog.super$onResume();
                    return null;
                case -864389723:
                    return dialog.super$onCreateDialog((Bundle) args[0]);
                case -641568046:
                    dialog.super$onCreate((Bundle) args[0]);
                    return null;
                case 1002290867:
                    dialog.super$onActivityCreated((Bundle) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/telnenor/union/app/messageCenter/view/MoonNotificationDialog"));
            }
        } catch (Throwable undeclared$) {
            // Any throwable from a helper, checked or not, leaves unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type only allows the "throw rethrow$(...)" form, since the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * super.x() can only be called from inside the subclass, so these wrappers let the static
     * ipc$super run the DialogFragment versions of the four lifecycle methods.
     */
    private void super$onResume() {
        super.onResume();
    }

    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
