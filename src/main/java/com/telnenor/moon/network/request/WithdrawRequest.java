/*
 * Requests a withdrawal. The constructor stores the amount and the check code in one
 * MtopWithDrawRequest. The load sends it with the session and returns the response data, whose
 * amount is its only value, or null when MtopApi returns no response.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopWithDrawRequest;
import com.telnenor.moon.network.api.domin.MtopWithDrawResponse;
import com.telnenor.moon.network.api.domin.MtopWithDrawResponseData;

public class WithdrawRequest extends AbsRequest<MtopWithDrawResponseData> {

    private MtopWithDrawRequest mIMTOPDataObject = new MtopWithDrawRequest();

    public WithdrawRequest(double amount, String checkCode) {
        super();
        mIMTOPDataObject.setAmount(amount);
        mIMTOPDataObject.setCheckCode(checkCode);
    }

    @Override
    public MtopWithDrawResponseData loadDataFromNetwork() throws Exception {
        // The request object is built once in the constructor, so each call here resends the same
        // amount and code.
        MtopWithDrawResponse mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject, MtopWithDrawResponse.class);
        if (mMtopResponse == null) {
            return null;
        }
        return mMtopResponse.getData();
    }

}
