/*
 * Contract for turning copied text into item info asynchronously: transfer starts the lookup and
 * reports its outcome through TransferCallback.
 */
package com.telnenor.union.app.taotokenConvert;

import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;

public interface ITaoCodeTransfer {

  void transfer(String passwordContent, TransferCallback transferCallback);

  interface TransferCallback {

    void onSuccess(ItemcouponTaotokenTaotokeninfoResponseData item);

    void onFailure(String errorCode, String errorMsg);
  }
}
