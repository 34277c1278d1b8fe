/*
 * Fetches the account balance by sending a default MtopGetBalanceRequest with the session. The
 * constructor sets nothing, so every load sends the same unchanged object. It returns the typed
 * response data, or null when MtopApi returns no response.
 */
package com.telnenor.moon.network.request;

import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.domin.MtopGetBalanceRequest;
import com.telnenor.moon.network.api.domin.MtopGetBalanceResponse;
import com.telnenor.moon.network.api.domin.MtopGetBalanceResponseData;

/**
 * 获取账户余额
 * 
 */
public class GetBalanceRequest extends AbsRequest<MtopGetBalanceResponseData> {
    private MtopGetBalanceRequest mIMTOPDataObject = new MtopGetBalanceRequest();

    public GetBalanceRequest() {
        super();
    }

    @Override
    public MtopGetBalanceResponseData loadDataFromNetwork() throws Exception {
        MtopGetBalanceResponse response = MtopApi.sendSyncCallWithSession(mIMTOPDataObject,
                MtopGetBalanceResponse.class);
        if (response == null) {
            return null;
        }
        return response.getData();
    }
}
