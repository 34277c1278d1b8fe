/*
 * Loads account information synchronously: it sends a report-index request through the
 * session-aware MTOP call, maps the response's data JSON to AccountInfo with fastjson, and then
 * lets the object derive its detail fields.
 */
package com.telnenor.moon.network.request;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.account.data.model.AccountInfo;
import com.telnenor.moon.account.data.request.MtopReportIndexRequest;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;
import com.pnf.dex2jar2;

import mtopsdk.mtop.domain.MtopResponse;

public class AcountInfoRequest extends AbsRequest<AccountInfo> {

    @Override
    public AccountInfo loadDataFromNetwork() throws Exception {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        MtopReportIndexRequest mtopReportIndexRequest = new MtopReportIndexRequest();
        MtopResponse sendSyncCallWithSession = MtopApi.sendSyncCallWithSession(mtopReportIndexRequest);
        // A missing response becomes a null result instead of an exception, so callers must handle
        // null.
        if (sendSyncCallWithSession == null) {
            return null;
        }
        AccountInfo accountInfo = JSON.parseObject(sendSyncCallWithSession.getDataJsonObject().toString(),
                AccountInfo.class);
        // buildDetailInfo receives the parsed object itself, so derived fields are filled in place
        // before it is returned.
        accountInfo.buildDetailInfo(accountInfo);
        return accountInfo;
    }

}
