/*
 * Loads account info by sending MtopReportIndexRequest through the session variant of MtopApi. The
 * response's data JSON is parsed into AccountInfo, and the object then completes its detail info
 * from itself before it is returned.
 */
package com.telnenor.moon.network.request;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.account.data.model.AccountInfo;
import com.telnenor.moon.account.data.request.MtopReportIndexRequest;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

public class AccountInfoRequest extends AbsRequest<AccountInfo> {

    @Override
    public AccountInfo loadDataFromNetwork() throws Exception {
        MtopResponse mMtopResponse = MtopApi.sendSyncCallWithSession(new MtopReportIndexRequest());
        if (mMtopResponse == null) {
            // A missing response yields null rather than an exception, so callers must check for
            // null.
            return null;
        }
        AccountInfo accountInfo = JSON.parseObject(mMtopResponse.getDataJsonObject().toString(),AccountInfo.class);
        // buildDetailInfo runs on the freshly parsed object, with that object as its argument,
        // after parsing and before the object is returned.
        accountInfo.buildDetailInfo(accountInfo);
        return accountInfo;
    }
}
