package com.telnenor.moon.features.commoditymoments;

import android.app.Activity;

import com.telnenor.moon.R;
import com.telnenor.moon.utils.CommonUtils;

import java.util.Map;

/**
 * The WeChat Moments tao code: copies it and tells the user to paste it into the comments of the
 * post, with a button to WeChat.
 */
public class PasteTaoCodeInCommentsDialog {

    /**
     * What the user pressed to get here.
     */
    public enum DialogType {
        Click_Copy_Taocode_Btn
    }

    public static void showPasteTaoCodeInCommentsDialog(Activity activity, DialogType type, String taoCode, Map<String, String> extMap) {
        CommonUtils.copyToClipboard(taoCode);
        SaveSuccessDialog.showWechatDialog(activity, activity.getString(R.string.flutter_share_paste_taocode_in_comments), extMap);
    }
}
