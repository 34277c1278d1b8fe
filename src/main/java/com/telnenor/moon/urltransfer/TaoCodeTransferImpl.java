/*
 * Runs a TaoCodeTransferRequest through the injected SpiceManager and maps its outcome onto the
 * TransferCallback. A result reaches onSuccess only when the data is non-null and has status "0".
 * Every other outcome, including request failures, ends in onFailure with a message that may be
 * null.
 */
package com.telnenor.moon.urltransfer;

import com.telnenor.moon.network.MtopException;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class TaoCodeTransferImpl implements ITaoCodeTransfer {
    private final SpiceManager spiceManager;

    public TaoCodeTransferImpl(SpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public void transfer(String originalTaoCode, final TransferCallback callback) {
        spiceManager.execute(new TaoCodeTransferRequest(originalTaoCode),new RequestListener<MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The cause is checked before the NoNetworkException type, so a wrapped
                // MtopException takes priority and its retMsg is shown.
                if (spiceException.getCause() instanceof MtopException) {
                    MtopException mtopException = (MtopException) spiceException.getCause();
                    callback.onFailure(mtopException.getRetMsg());
                } else if (spiceException instanceof NoNetworkException) {
                    // Shows a fixed user-facing network message instead of the exception text.
                    callback.onFailure("复制的内容加载失败，请检查下网络，再试试看");
                } else {
                    callback.onFailure(spiceException.getMessage());
                }
            }
            @Override
            public void onRequestSuccess(MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData data) {
                if(data != null && "0".equals(data.getStatus())){
                    callback.onSuccess(data);
                }else{
                    // A null result passes null to onFailure; otherwise the server's errMsg is
                    // passed, which may itself be null.
                    callback.onFailure(data == null ? null : data.getErrMsg());
                }

            }
        });
    }
}
