/*
 * Callback for one receipt request, holding the ReceiptInfo that was sent. When the server reports
 * an API failure, the same ReceiptInfo is passed back to ReceiptUtil.addReceipt. A success only
 * logs. A null event or response logs a warning and returns without re-adding the receipt.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.util.ReceiptUtil;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

class ReceiptRequestListener extends DefaultMtopCallback {
    private static final String TAG = "wswitch.ReceiptRequestListener";
    private ReceiptInfo receiptInfo;

    public ReceiptRequestListener(ReceiptInfo receiptInfo) {
        this.receiptInfo = receiptInfo;
    }

    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object object) {
        // The default callback handling runs first, before this class's own checks.
        super.onFinished(finishEvent, object);

        if(finishEvent == null || finishEvent.getMtopResponse() == null){
            TBSdkLog.w(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            return;
        }

        TBSdkLog.d(TAG, "[onFinished]XcmdReceiptRequest onFinished");

        MtopResponse mtopResponse = finishEvent.getMtopResponse();

        // Only an API-level success counts as delivered.
        if (mtopResponse.isApiSuccess()) {
            TBSdkLog.d(TAG, "[onFinished]xcmd detail receipt success!");
        } else {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[onFinished]xcmd result receipt fail,detail:" + mtopResponse.getRetCode() + "," + mtopResponse.getRetMsg());
            }
            // The failed receipt is stored again through ReceiptUtil.
            ReceiptUtil.addReceipt(receiptInfo);
        }
    }
}
