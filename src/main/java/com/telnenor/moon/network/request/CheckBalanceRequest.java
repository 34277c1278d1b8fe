/*
 * Asks whether the account balance covers a given amount. The constructor stores the amount in a
 * single MtopCheckBalanceRequest through setCount. loadDataFromNetwork sends it with the session
 * and returns the typed response data, or null when no response comes back.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopCheckBalanceRequest;
import com.telnenor.moon.network.api.domin.MtopCheckBalanceResponse;
import com.telnenor.moon.network.api.domin.MtopCheckBalanceResponseData;

/**
 * 检测账户是否足够冲值
 * 
 */
public class CheckBalanceRequest extends AbsRequest<MtopCheckBalanceResponseData> {
    /**
     * The request object is created once per instance, so repeated loads resend the same amount.
     */
    private MtopCheckBalanceRequest mIMTOPDataObject = new MtopCheckBalanceRequest();

    public CheckBalanceRequest(double amount) {
        super();
        mIMTOPDataObject.setCount(amount);
    }

    @Override
    public MtopCheckBalanceResponseData loadDataFromNetwork() throws Exception {
        MtopCheckBalanceResponse mMtopResponse = MtopApi.sendSyncCallWithSession(mIMTOPDataObject,
                MtopCheckBalanceResponse.class);
        if (mMtopResponse == null) {
            return null;
        }
        return mMtopResponse.getData();
    }
}
