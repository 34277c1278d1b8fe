/*
 * showSaveTaoCodeAndImgSuccessDialog copies the share text, saves any pictures through
 * ImageShareSaverDialog and shows the WeChat prompt through showWechatDialog once saving succeeds.
 * PasteTaoCodeInCommentsDialog reuses showWechatDialog with its own message. The caller's extMap
 * is carried through to the tracking call made when WeChat is opened.
 */
package com.telnenor.moon.features.commoditymoments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnenor.moon.R;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.windvane.jsbridge.model.ShareModel;
import com.telnenor.union.app.share.flutter.ImageShareSaverDialog;
import com.telnenor.union.app.share.flutter.ShareChannelClickHandler;

import java.util.List;
import java.util.Map;

/**
 * The WeChat Moments share: the text (else the tao code) goes on the clipboard, the pictures are
 * saved to the gallery, and then a dialog tells the user to post them, with a button to WeChat.
 */
public class SaveSuccessDialog {

    public static void showSaveTaoCodeAndImgSuccessDialog(final Activity activity, ShareModel shareModel, final Map<String, String> extMap) {
        // Share info takes priority over the tao code. If both are empty nothing is copied, but
        // the dialog still follows.
        String text = !TextUtils.isEmpty(shareModel.getShareInfo()) ? shareModel.getShareInfo() : shareModel.getTaoCodeStr();
        if (!TextUtils.isEmpty(text)) {
            CommonUtils.copyToClipboard(text);
        }
        List<String> pics = shareModel.getImgList();
        // With no pictures the prompt shows at once and the save step is skipped.
        if (pics == null || pics.isEmpty()) {
            showWechatDialog(activity, activity.getString(R.string.flutter_share_moments_saved), extMap);
            return;
        }
        // The prompt is shown only when saved equals total. For example, 2 of 3 pictures saved
        // shows the failure toast and no dialog.
        ImageShareSaverDialog.save(activity, pics, activity.getString(R.string.vl), new ImageShareSaverDialog.OnSavedListener() {
            @Override
            public void onSaved(int saved, int total) {
                if (saved < total) {
                    ToastUtil.showToast(activity, R.string.qp);
                    return;
                }
                showWechatDialog(activity, activity.getString(R.string.flutter_share_moments_saved), extMap);
            }
        });
    }

    static void showWechatDialog(final Activity activity, String message, final Map<String, String> extMap) {
        // Returns silently when the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.flutter_share_open_wechat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tap is tracked with the caller's extMap before handing over to the
                        // WeChat share.
                        UTHelper.ShareFlutterPage.clickWechatCodeShare(extMap);
                        new ShareChannelClickHandler(activity).shareToWechat();
                    }
                })
                .setNegativeButton(R.string.wy, null)
                .show();
    }
}
