/*
 * Implements the transfer by running a TaoCodeTransferRequest through the spice manager and
 * turning the listener's results into TransferCallback calls. Success passes the response data
 * straight through. A failure is mapped to an error code and a message, and the code may be null.
 */
package com.telnenor.union.app.taotokenConvert;

import com.telnenor.moon.network.MtopException;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.telnenor.union.app.network.IWebService;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class TaoCodeTransferImpl implements ITaoCodeTransfer {
  private final IWebService webService;
  private final MoonSpiceManager spiceManager;

  public TaoCodeTransferImpl(IWebService webService, MoonSpiceManager spiceManager) {
    this.webService = webService;
    this.spiceManager = spiceManager;
  }

  @Override
  public void transfer(String passwordContent, TransferCallback callback) {
    TaoCodeTransferRequest request = new TaoCodeTransferRequest(webService, passwordContent);
    spiceManager.execute(request, new RequestListener<ItemcouponTaotokenTaotokeninfoResponseData>() {
      @Override
      public void onRequestFailure(SpiceException spiceException) {

        // A server error arrives wrapped as the cause of the SpiceException, so its return code
        // and message are unpacked here. An MtopException thrown by the request's own checks
        // reaches the callback through this branch when the manager wraps it as the cause.
        if (spiceException.getCause() instanceof MtopException) {
          MtopException exception = (MtopException) spiceException.getCause();
          callback.onFailure(exception.getRetCode(), exception.getRetMsg());
        } else if (spiceException instanceof NoNetworkException) {
          // No code is passed for a missing network, so callers that branch on the code get only
          // the fixed network-check message.
          callback.onFailure(null, "复制的内容加载失败，请检查下网络，再试试看");
        } else {
          callback.onFailure(null, spiceException.getMessage());
        }
      }

      @Override
      public void onRequestSuccess(ItemcouponTaotokenTaotokeninfoResponseData response) {
        callback.onSuccess(response);
      }
    });
  }
}
