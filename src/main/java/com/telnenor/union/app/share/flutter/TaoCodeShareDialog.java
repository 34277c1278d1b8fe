/*
 * A dialog that offers three share targets for a text, one each for WeChat, QQ and Weibo, plus a
 * view that only closes it. The static show methods build it from an Activity and do nothing when
 * that activity is finishing. The two-argument show displays the dialog at once, while the
 * five-argument show wraps it and commits it to UNWDialogController. onCreate attaches this class
 * as the click listener, and onClick records a tracking event, forwards to
 * ShareChannelClickHandler and then dismisses. Each overridden or static method first checks
 * $ipChange and hands the whole call to it when a patch is set.
 */
package com.telnenor.union.app.share.flutter;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnenor.moon.R;
import com.telnenor.moon.init.DialogConstants;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.share.SocialCamp;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class TaoCodeShareDialog extends Dialog implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    private ShareChannelClickHandler channelHandler;
    /**
     * Only the Weibo branch uses this text; the WeChat and QQ calls take no arguments.
     */
    private final String mText;
    private String mTitle;
    /**
     * This is null when the two-argument constructor is used, and it is passed unchanged to every
     * UTHelper click call.
     */
    private Map<String, String> mUtArgs;
    private int mResId;
    /**
     * Only the five-argument constructor sets this to true. onCreate then replaces the image and
     * title; otherwise mResId stays 0 and mTitle stays null and neither is applied.
     */
    private boolean isNeedUpdate = false;

    public TaoCodeShareDialog(@NonNull Context context, String text) {
        super(context, R.style.oz);
        SocialCamp.getInstance().init(context);
        mText = text;
        channelHandler = new ShareChannelClickHandler(context);
    }

    public TaoCodeShareDialog(@NonNull Context context, String text, String title, int resId, Map<String, String> utArgs) {
        this(context, text);
        isNeedUpdate = true;
        mTitle = title;
        mResId = resId;
        mUtArgs = utArgs;
    }

    public static void show(Activity activity, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[]{activity, text});
            return;
        }
        // This returns silently for a finishing activity, so no dialog is built for a window that
        // is closing.
        if (activity.isFinishing()) {
            return;
        }
        new TaoCodeShareDialog(activity, text).show();
    }

    public static void show(Activity activity, String text, String title, int resId, Map<String, String> utArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;ILjava/util/Map;)V", new Object[]{activity, text, title, new Integer(resId), utArgs});
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        TaoCodeShareDialog sysDialog = new TaoCodeShareDialog(activity, text, title, resId, utArgs);
        UNWSysDialogWrap sysDialogWrap = new UNWSysDialogWrap(activity);
        sysDialogWrap.setDialogOverrideDismiss(sysDialog, true, true, null);
        // The dialog is tagged with the type name and priority of moon_share_copy_success. uuid
        // reuses the same name, so every dialog queued this way carries the same identifier.
        sysDialogWrap.setPriorityOther(DialogConstants.TYPE.moon_share_copy_success.name(), DialogConstants.TYPE.moon_share_copy_success.getPriority());
        sysDialogWrap.type = DialogConstants.TYPE.moon_share_copy_success.name();
        sysDialogWrap.fatigueTime = 0L;
        sysDialogWrap.uuid = sysDialogWrap.type;
        // This method never calls show() itself; the wrapper is handed to the UNWDialogController
        // singleton.
        UNWDialogController.getInstance().commit(sysDialogWrap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d7);
        findViewById(R.id.a11).setOnClickListener(this);
        findViewById(R.id.a0y).setOnClickListener(this);
        findViewById(R.id.a13).setOnClickListener(this);
        // The casts run only on this path, so the rs and a6d views are touched only when the
        // five-argument constructor was used.
        if (isNeedUpdate) {
            ((ImageView)findViewById(R.id.rs)).setImageResource(mResId);
            ((TextView)findViewById(R.id.a6d)).setText(mTitle);
        }
        // hh has no case in onClick, so clicking it only reaches the dismiss call.
        findViewById(R.id.hh).setOnClickListener(this);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        switch (v.getId()) {
            case R.id.a11:
                UTHelper.ShareFlutterPage.clickWechatCodeShare(mUtArgs);
                channelHandler.shareToWechat();
                break;
            case R.id.a0y:
                UTHelper.ShareFlutterPage.clickQqCodeShare(mUtArgs);
                channelHandler.shareToQQ();
                break;
            case R.id.a13:
                UTHelper.ShareFlutterPage.clickWeiboCodeShare(mUtArgs);
                channelHandler.shareToWeibo(mText, null);
                break;
        }
        // The dismiss runs after every click, including ids that match no case.
        dismiss();
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        super.onBackPressed();
        // dismiss runs after Dialog's own back handling, so the back key closes the dialog
        // whatever that handling did.
        dismiss();
    }

    // Hot-patch entry for superclass calls, selected by method signature hash.
    public static Object ipc$super(TaoCodeShareDialog instance, String methodName, Object... args) {
        try {
            // A name whose hash matches neither value throws InstantReloadException. The 143326307
            // branch calls super$onBackPressed, and the -641568046 branch calls super$onCreate
            // with args[0] cast to Bundle.
            int hashCode = methodName.hashCode();
            if (hashCode != -641568046) {
                if (hashCode != 143326307) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/share/flutter/TaoCodeShareDialog"));
                }
                instance.super$onBackPressed();
                return null;
            }
            instance.super$onCreate((Bundle) args[0]);
            return null;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast rethrows any Throwable without declaring it; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static ipc$super cannot use super, so these instance helpers give it a path to Dialog's
     * own onBackPressed and onCreate.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
