/*
 * Checks the clipboard for text that holds a code between two ￥ characters, clears the clipboard,
 * and sends the code to the injected ITaoCodeTransfer; the callback then picks which dialog the
 * BaseActivity shows. The constructor registers this presenter with the activity, so the activity
 * and the presenter reference each other, and start is where the clipboard is actually read.
 */
package com.telnenor.moon.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.telnenor.moon.urltransfer.ITaoCodeTransfer;
import com.telnenor.moon.urltransfer.MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivityPresenter {

    private static final Logger logger = LoggerFactory.getLogger(BaseActivityPresenter.class);
    private final BaseActivity baseActivity;
    private final ITaoCodeTransfer taoCodeTransfer;

    public BaseActivityPresenter(BaseActivity baseActivity, ITaoCodeTransfer taoCodeTransfer) {
        this.baseActivity = baseActivity;
        this.taoCodeTransfer = taoCodeTransfer;
        this.baseActivity.setBaseActivityPresenter(this);
    }

    /**
     * A clip labelled "WEEX_CLIP_KEY_MAIN" is skipped; a clip with no description or no label is
     * handled. Only the first item of the clip is examined.
     */
    public void start() {
        final ClipboardManager cm = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if (clipData != null && (clipData.getDescription() == null || clipData.getDescription().getLabel() == null || !clipData.getDescription().getLabel().equals("WEEX_CLIP_KEY_MAIN"))) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null) {
                final CharSequence text = item.coerceToText(baseActivity.getApplicationContext());
                if (!TextUtils.isEmpty(text)) {
                    logger.info("copied text length: {}", text.length());

                    // substringBetween returns the text between the first two ￥ characters; for
                    // "abc￥X1Y2￥def" it returns "X1Y2", and with fewer than two ￥ it returns null,
                    // which the next isEmpty check rejects.
                    final String taoCode = StringUtils.substringBetween(text.toString(), "￥");

                    if (!TextUtils.isEmpty(taoCode)) {
                        // Replacing the clip with empty text means a later start finds nothing and
                        // does not send the same code again.
                        cm.setPrimaryClip(ClipData.newPlainText("", ""));
                        taoCodeTransfer.transfer("￥" + taoCode + "￥", new ITaoCodeTransfer.TransferCallback() {
                            @Override
                            public void onSuccess(MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData response) {
                                // Status "0" shows the transfer dialog with the full copied text
                                // and the returned items; "-1", "-3" and "-5" use the first
                                // not-supported dialog; every other status, including an unlisted
                                // one, uses the second.
                                switch (response.getStatus()) {
                                    //可以成功产生淘口令
                                    case "0":
                                        baseActivity.showTaoCodeTransferDialog(text.toString(), response.getItems());
                                        break;

                                    //不能生产淘口令
                                    case "-1":
                                    case "-3":
                                    case "-5":
                                        baseActivity.showTaoCodeNotSupportedDialog(response.getErrMsg());
                                        break;
                                    case "-2":
                                    case "-4":
                                    case "-6":
                                        baseActivity.showTaoCodeNotSupportedDialog2(response.getErrMsg());
                                        break;
                                    default:
                                        baseActivity.showTaoCodeNotSupportedDialog2(response.getErrMsg());
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                // A transport failure shows the same second not-supported dialog
                                // with the failure message.
                                baseActivity.showTaoCodeNotSupportedDialog2(errorMsg);
                            }
                        });
                    }
                }
            }
        }
    }
}
