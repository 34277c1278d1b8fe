/*
 * Builds the QQ Zone menu item. On click it posts the EditText text with a tracked link to the
 * Qzone publish activity through an explicit ACTION_SEND, first checking that the package is
 * installed. If that fails, it shows a reusable dialog whose positive button copies the pending
 * text to the clipboard and launches QQ for a manual paste. pendingTaoToken carries the latest
 * text to that dialog, because its button listener is bound only once. Both click paths pass a
 * null image path and differ only in track labels and the finish tip.
 */
package com.telnenor.moon.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class QQZoneShareShareModule extends CommonShareModule {

    private EditText mEditText;
    private SafeAlertDailogBuilder safeAlertDailogBuilder = null;
    /**
     * Null until the first fallback, after which it holds only the most recent token.
     */
    private String pendingTaoToken;
    private String taoTokenPastetips = "我们已为您复制了【淘口令】，请打开QQ > 选择动态 > 粘贴 并发送，就可以分享给您的好友了";
    private final static String QQ_PKG = "com.tencent.mobileqq";
    private final static String QQ_CLASS = "com.tencent.mobileqq.activity.JumpActivity";
    private final static String QZONE_PKG = "com.qzone";
    private final static String QZONE_CLASS = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";

    public QQZoneShareShareModule(long taskId, ShareItem shareItem, DefaultShareView defaultShareView, PopupWindow menu,
                                  Context context, EditText editText) {
        super(taskId, shareItem, defaultShareView, menu, context);
        mEditText = editText;
    }


    public ShareUIItemDO buildQQZoneDirectShareItem() {
        return buildShareItem(R.drawable.share_qzone, null, MoonApplication.context.getResources().getString(R.string.share_media_name_qqzone)
                , "s4", new IClickCJZ() {
                    @Override
                    public void clickCJZ() {
                        qqZoneShareCJZ(mContext);
                    }

                    @Override
                    public void clickNotCJZ() {
                        qqZoneShareNotCJZ(mContext);
                    }
                });
    }

    /**
     * Both click paths pass a null image path, so the image branch in directShareToQQZone is never
     * taken from this class.
     */
    private void qqZoneShareCJZ(Context context) {
        shareToQZone(context, null, true);
        ShareUTHelper.addUserTrackClick(mDefaultShareView, "超级赚分享成功");
    }


    private void qqZoneShareNotCJZ(Context context) {
        shareToQZone(context, null, false);
        ShareUTHelper.addUserTrackClick(mDefaultShareView, "非超级赚分享成功");
    }

    private void shareToQZone(Context context, String imgPath, boolean needShowCJZShareTips) {
        // The raw, untrimmed EditText text is used here, unlike in the QQ module, which trims it.
        String taoToken = mEditText.getText().toString();
        // The tx URL is preferred and the target URL is the fallback; both get the s11t4 tag.
        String url = mShareItem.getTxUrl();
        if (!TextUtils.isEmpty(url)) {
            url = DetailUrlUtil.buildSCMUrl(url, mShareItem.getScm(), "s11t4");
        } else {
            url = DetailUrlUtil.buildSCMUrl(mShareItem.getTargetUrl(), mShareItem.getScm(), "s11t4");
        }
        // Empty text stops here, with no intent, dialog or toast. Otherwise the text gets a space
        // and the URL appended; for example, "hi" and "u" give "hi u".
        if (!StringUtils.isEmpty(taoToken)) {
            taoToken += (" " + url);
            directShareToQQZone(context, imgPath, taoToken, needShowCJZShareTips);
        }
    }

    private void directShareToQQZone(final Context context, String imgPath, final String taoToken, boolean needShowCJZShareFinishTips) {
        boolean shareToQZoneSuccess = false;
        try {
            // getPackageInfo throws NameNotFoundException when Qzone is absent, and the catch
            // below turns that into the fallback dialog.
            PackageInfo info = context.getPackageManager().getPackageInfo(QZONE_PKG, PackageManager.GET_SIGNATURES);
            if (info != null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(QZONE_PKG, QZONE_CLASS));
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, taoToken);
                // Only a non-null path to an existing file attaches EXTRA_STREAM and sets a type;
                // otherwise the intent carries text with no type set.
                if (imgPath != null) {
                    File imgFile = new File(imgPath);
                    if (imgFile.exists()) {
                        intent.setType("image*//*");
                        Uri imgUri = Uri.fromFile(imgFile);
                        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                    }
                }
                context.startActivity(intent);
                // Set only after startActivity returns, so any exception before this point leads
                // to the fallback dialog.
                shareToQZoneSuccess = true;
                if (needShowCJZShareFinishTips) {
                    showCJZShareFinishTips();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 弹框让用户复制到剪切板并打开QQ手动分享
        if (!shareToQZoneSuccess) {
            try {
                // The dialog is built once, so its button reads this field at click time. Storing
                // the token before every show lets a later failure copy its own text.
                pendingTaoToken = taoToken;
                if (null == safeAlertDailogBuilder) {
                    // Requires mContext to be an Activity. The button listener captures the
                    // context from the first failing call and uses it for callUpQQ on every later
                    // show.
                    safeAlertDailogBuilder = new SafeAlertDailogBuilder((Activity) mContext);
                    safeAlertDailogBuilder.setTitle("淘口令文案已复制");
                    safeAlertDailogBuilder.setPositiveButton("去粘贴", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            copyTaoTokenEvent(pendingTaoToken);
                            callUpQQ(context);
                        }
                    });
                    // A null listener gives the negative button no extra action.
                    safeAlertDailogBuilder.setNegativeButton("不分享了", null);
                    safeAlertDailogBuilder.setMessage(taoTokenPastetips);
                }
                safeAlertDailogBuilder.show();
            } catch (Exception e) {
            }
        }
    }

    private void copyTaoTokenEvent(String taoToken) {
        // Writes through the application context's clipboard service, independent of mContext.
        ClipboardManager clipboard = (ClipboardManager) MoonApplication.context.getSystemService(MoonApplication.context.CLIPBOARD_SERVICE);
        clipboard.setText(taoToken);
    }

    // 调出QQ
    private void callUpQQ(Context context) {
        try {
            PackageManager packageManager = MoonApplication.context.getPackageManager();
            // getLaunchIntentForPackage returns null when QQ is not installed or has no launcher
            // activity, which leads to the not-installed toast.
            Intent intent = packageManager.getLaunchIntentForPackage(QQ_PKG);
            if (intent == null) {
                ToastUtil.toast(mContext, "您还没有安装手机QQ，请安装后重试");
            } else {
                // Starts QQ with the context captured by the dialog rather than with mContext.
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(mContext, "尝试打开手机QQ失败，请重试");
        }
    }

}
