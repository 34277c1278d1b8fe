/*
 * Reads the clipboard when started, sends its text to the transfer service and shows the matching
 * dialog on the activity. The constructor registers this presenter with the activity, which then
 * calls start(). Each outcome that shows a dialog replaces the clip with an empty plain-text clip,
 * so the next start() stops at the empty-text check and the same text is not looked up again.
 * Outcomes that only log leave the clipboard as it was.
 */
package com.telnenor.union.app.taotokenConvert.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.telnenor.moon.R;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.union.app.taotokenConvert.ITaoCodeTransfer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaotokenConverterPresenter {
  private static final Logger logger = LoggerFactory.getLogger(TaotokenConverterPresenter.class);

  private final BaseActivity baseActivity;
  private final ITaoCodeTransfer taoCodeTransfer;

  public TaotokenConverterPresenter(BaseActivity baseActivity, ITaoCodeTransfer taoCodeTransfer) {
    this.baseActivity = baseActivity;
    this.taoCodeTransfer = taoCodeTransfer;
    this.baseActivity.setBaseActivityPresenter(this);
  }

  public void start() {
    ClipboardManager clipboardManager = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = clipboardManager.getPrimaryClip();
    if (null == clip) {
      return;
    }

    // Clips carrying either of the labels checked in isAppSelfClipData are ignored.
    if (isAppSelfClipData(clip)) {
      return;
    }

    // Only the first item of the clip is used.
    ClipData.Item item = clip.getItemAt(0);
    if (item == null) {
      return;
    }

    // coerceToText also turns non-text items, such as URIs, into text; an empty result ends the
    // flow.
    final CharSequence text = item.coerceToText(baseActivity.getApplicationContext());
    if (TextUtils.isEmpty(text)) {
      return;
    }

    // Only the length is logged, not the copied text itself.
    logger.info("copied text length: {}", text.length());

    taoCodeTransfer.transfer(text.toString(), new ITaoCodeTransfer.TransferCallback() {
      @Override
      public void onSuccess(ItemcouponTaotokenTaotokeninfoResponseData item) {
        baseActivity.showTaoCodeTransferDialog(text.toString(), item);
        // 去掉粘贴板数据
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
      }

      @Override
      public void onFailure(String errorCode, String errorMsg) {
        // A blank code, such as the null code sent for a missing network, is only logged, so no
        // dialog appears.
        if (StringUtils.isBlank(errorCode)) {
          logger.error("tao token transfer failure and errorCode is blank, errorCode: {}, error: {}", errorCode, errorMsg);
          return;
        }

        // Each of the three known codes shows its own dialog and then clears the clipboard.
        // PASSWORD_NOT_EXIST and unknown codes are only logged.
        switch (errorCode) {
          case "MEMBER_PERMISSION_DENY": {
            baseActivity.showPermissionDenyDialog(baseActivity.getResources().getString(R.string.taotoken_convert_permission_deny));
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            break;
          }

          case "TAOTOKEN_NOT_SUPPORT": {
            baseActivity.showTaoCodeNotSupportedDialog(errorMsg);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            break;
          }

          // 淘口令有效但淘口令找不到item
          case "TAOTOKEN_ITEM_NOT_FOUND": {
            baseActivity.showTaoCodeNotSupportedDialog2(errorMsg);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            break;
          }

          // 找不到淘口令密码
          case "PASSWORD_NOT_EXIST": {
            logger.error("tao token transfer failure, errorCode: {}, error: {}", errorCode, errorMsg);

            break;
          }

          default: {
            logger.error("tao token transfer failure, errorCode: {}, error: {}", errorCode, errorMsg);
          }
        }
      }
    });
  }

  /**
   * Returns true only when the clip description has a label equal to one of the two fixed strings.
   * A missing description or label counts as a foreign clip.
   */
  private boolean isAppSelfClipData(ClipData clip) {
    return clip.getDescription() != null && clip.getDescription().getLabel() != null
        && (clip.getDescription().getLabel().equals("WEEX_CLIP_KEY_MAIN")
        || clip.getDescription().getLabel().equals("WINDVANE_CLIP_KEY_MAIN"));
  }
}
