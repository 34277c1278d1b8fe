/*
 * Declares an asynchronous conversion of a copied code string that reports either the parsed token
 * data or an error message through a callback.
 */
package com.telnenor.moon.urltransfer;

public interface ITaoCodeTransfer {
    public interface TransferCallback {
        public void onSuccess(MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData taotoken);

        public void onFailure(String errorMsg);
    }

    /**
     * 转码原始密令
     * @param originalTaoCode 原始密令
     * @param callback 回调结果
     */
    public void transfer(String originalTaoCode, TransferCallback callback);

}
