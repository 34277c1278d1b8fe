/*
 * Wraps a caller-supplied view in an inflated container and shows it as a full-width,
 * screen-height dialog that closes itself when a matching event is posted on the default EventBus.
 * The subscription follows visibility: onShow registers the dialog and then forwards to the
 * optional WrapShowListener, and onDismiss unregisters it, so events only act while the dialog is
 * up. An event closes the dialog when its name is one of the two public keys or a name added
 * earlier through addCloseFlagTemplate. It also reports a fixed page name and spm value through
 * IUTPage.
 */
package com.telnenor.union.app.taocodeconvert.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.taobao.windvane.util.ScreenUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telnenor.moon.R;
import com.telnenor.union.app.pagerouter.IUTPage;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaoCodeConvertDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, IUTPage {

    public static final String KEY_MOON_TAOCODE_CONVERT_GOODS = "moon_taocode_convert_goods";
    public static final String KEY_MOON_TAOCODE_CONVERT_DESCRIPTION = "moon_taocode_convert_description";
    /**
     * The constructor makes the dialog its own show listener, so callers chain through this field
     * instead of setOnShowListener, which would replace the step that registers with EventBus.
     */
    public WrapShowListener showListener ;

    private Activity mContext;

    private ViewGroup rootView;

    /**
     * Extra event names that close the dialog; empty or null templates are never added.
     */
    private final HashSet<String> templateSet = new HashSet<>();

    public abstract static class WrapShowListener implements OnShowListener{}

    public TaoCodeConvertDialog(@NonNull Activity context,View childView) {
        super(context, R.style.oz);
        mContext = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.d8,null);
        rootView.addView(childView);
        setContentView(rootView);
        setOnShowListener(this);
        setOnDismissListener(this);
        // Outside taps do not close the dialog, so it closes only through events or explicit
        // dismiss calls.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wrl = getWindow().getAttributes();
        wrl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the full screen height taken from ScreenUtil, while the width uses
        // MATCH_PARENT.
        wrl.height = ScreenUtil.getScreenHeight();
        wrl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setWrapShowListener(WrapShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(showListener != null){
            showListener.onShow(dialog);
        }
    }

    private void showAnimation() {
        if (rootView == null) {
            return;
        }
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext,
                R.animator.l);
        animatorSet.setTarget(rootView);
        animatorSet.start();
    }

    /**
     * EventBus calls this on the posting thread by default. event.name must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    @Subscribe public void onTaoCodeEvent(TaoCodeConvertEvent event) {
        switch (event.name) {
            case KEY_MOON_TAOCODE_CONVERT_GOODS:
            case KEY_MOON_TAOCODE_CONVERT_DESCRIPTION:
                closeDialog();
                break;
            default:
                // For example, after addCloseFlagTemplate("x"), an event named "x" closes the
                // dialog and one named "y" is ignored.
                if (templateSet.contains(event.name)) {
                    closeDialog();
                }
        }
    }

    public void addCloseFlagTemplate(String template) {
        if (!TextUtils.isEmpty(template)) {
            templateSet.add(template);
        }
    }

    private void closeDialog() {
        try {
            // The dialog dismisses only while it is showing and its activity is not finishing, and
            // any exception from dismiss is swallowed so it never reaches the event poster.
            if (isShowing() && !mContext.isFinishing()) {
                dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posted to the default EventBus, where its name decides whether an open dialog closes.
     */
    public static class TaoCodeConvertEvent {
        public String name;
        public TaoCodeConvertEvent(String name) {
            this.name = name;
        }
    }

    @Override
    public String getCurrentPageName() {
        return "Page_LinkConverterPopup";
    }

    @Override
    public String getCurrentSpmCnt() {
        return "a21wq.b804539";
    }
}
