/*
 * Builds the WeChat entry of the share menu and runs its share flow. A click takes one of two
 * nearly identical paths: each reads the token text from the given EditText, appends a tagged
 * link, logs the result and opens a confirmation dialog. The dialog is built once and reused. Its
 * confirm button copies the latest token to the clipboard and then launches WeChat. The context
 * passed in must be an Activity, because the dialog builder casts it.
 */
package com.telnenor.moon.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.model.ShareUIItemDO;
import com.telnenor.moon.ui.share.DefaultShareView;
import com.telnenor.moon.ui.share.ShareItem;
import com.telnenor.union.app.personalCenter.setting.SafeAlertDailogBuilder;
import com.telnenor.moon.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class WXShareModule extends CommonShareModule {

    /**
     * Created on the first share and reused afterwards, so its listeners must read the current
     * token from a field rather than from a captured argument.
     */
    private SafeAlertDailogBuilder safeAlertDailogBuilder = null;

    private String taoTokenPastetips = "我们已为您复制了【淘口令】，请打开微信 > 选择好友 > 粘贴 并发送，就可以分享给您的好友了";
    /**
     * Holds the token text, which is read at click time, not at construction.
     */
    private EditText mEditText;

    // 当前待复制的淘口令，对话框只创建一次，每次分享时更新
    private String pendingTaoToken;

    public WXShareModule(long taskId, ShareItem shareItem, DefaultShareView mDefaultShareView, PopupWindow mMenu, Context mContext,EditText editText) {
        super(taskId, shareItem, mDefaultShareView, mMenu, mContext);
        mEditText=editText;
    }

    public ShareUIItemDO buildWXDirectShareItem() {
        // clickCJZ routes to wxClickCJZ and clickNotCJZ routes to wxClick; the two paths differ
        // only in the tracking labels they log.
        return buildShareItem(R.drawable.share_weixin, null, MoonApplication.context.getResources().getString(R.string.share_media_name_weixin), "s5", new IClickCJZ() {
            @Override
            public void clickCJZ() {
                wxClickCJZ(mContext);
            }

            @Override
            public void clickNotCJZ() {
                wxClick(mContext);
            }
        });
    }

    //分享到微信
    private void wxClick(Context mContext) {
        String taoToken =  mEditText.getText().toString();
        String url = mShareItem.getTxUrl();
        // Uses the Tx URL if present and otherwise falls back to the target URL, tagging either
        // with the item's scm value and the fixed code s11t5.
        if (!TextUtils.isEmpty(url)) {
            url = DetailUrlUtil.buildSCMUrl(url, mShareItem.getScm(),"s11t5");
        } else {
            url = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(),"s11t5");
        }
        //微信分享淘口令
        if (!StringUtils.isEmpty(taoToken)) {
            // Joins token and link with one space, so token ABC and link L give "ABC L".
            taoToken = taoToken + " " + url;
            shareWXDiretFlow(taoToken);
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "非超级赚分享成功");
        } else {
            // An empty edit box logs a failure and shows a toast, and no dialog opens.
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "非超级赚分享失败");
            ToastUtil.toast(mContext, R.string.link_empty);
        }
    }

    //分享到微信 超级赚
    private void wxClickCJZ(final Context mContext) {
        String taoToken =  mEditText.getText().toString();
        String url = mShareItem.getTxUrl();
        if (!TextUtils.isEmpty(url)) {
            url = DetailUrlUtil.buildSCMUrl(url, mShareItem.getScm(),"s11t5");
        } else {
            url = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(),"s11t5");
        }
        //微信分享淘口令
        if (!StringUtils.isEmpty(taoToken)) {
            taoToken = taoToken + " " + url;
            shareWXDiretFlow(taoToken);
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享成功");
        } else {
            ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享失败");
            ToastUtil.toast(mContext, R.string.link_empty);
        }
    }

    /**
     * tips wechat分享
     */
    private void shareWXDiretFlow(final String taoToken) {
        // Kept in a field because the reused dialog's listener reads it on click, so a later share
        // copies its own token instead of the first one.
        pendingTaoToken = taoToken;
        if (safeAlertDailogBuilder == null) {
            // Throws ClassCastException if the context is not an Activity.
            safeAlertDailogBuilder = new SafeAlertDailogBuilder((Activity) mContext);
            safeAlertDailogBuilder.setTitle("淘口令分案已复制");
            safeAlertDailogBuilder.setPositiveButton("去粘贴", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The copy happens only on confirm, and it runs before WeChat is launched so
                    // the text is ready to paste.
                    copyTaoTokenEvent(pendingTaoToken);
                    callUpWeixin();
                }
            });
            // No listener is passed here, so this button copies nothing.
            safeAlertDailogBuilder.setNegativeButton("不分享了", null);
            safeAlertDailogBuilder.setMessage(taoTokenPastetips);
        }
        safeAlertDailogBuilder.show();
    }

    /**
     * 调起微信
     */
    private void callUpWeixin() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI"));
            intent.setAction(android.content.Intent.ACTION_SEND);
            // A null launch intent means the package is missing or has no launcher entry, and a
            // toast is shown instead.
            Intent intent2 = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent2 != null) {
                mContext.startActivity(intent2);
            } else {
                ToastUtil.toast(mContext, "您还没有安装微信，请安装后再重试");
            }
        } catch (ActivityNotFoundException ex) {
            // startActivity can still fail to resolve the activity, and the same toast covers that
            // case.
            ToastUtil.toast(mContext, "您还没有安装微信，请安装后再重试");
        }
    }

    @SuppressWarnings("deprecation")
    private void copyTaoTokenEvent(String taoToken) {
        // Uses the deprecated android.text clipboard class, hence the suppression; setText
        // replaces whatever the clipboard held.
        android.text.ClipboardManager clip = (android.text.ClipboardManager) MoonApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(taoToken);
    }


}
