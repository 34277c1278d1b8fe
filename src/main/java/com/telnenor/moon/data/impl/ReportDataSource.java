/*
 * Implements the report-summary source by running an AccountInfoRequest through the injected
 * MoonSpiceManager and passing the outcome on to the caller's callback. The spice manager is set
 * once in the constructor and reused for every call. This class keeps no result, so each
 * getReportSummary call submits a new request.
 */
package com.telnenor.moon.data.impl;

import com.telnenor.moon.account.data.model.AccountInfo;
import com.telnenor.moon.data.IReportDataSource;
import com.telnenor.moon.network.Helper;
import com.telnenor.moon.network.request.AccountInfoRequest;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class ReportDataSource implements IReportDataSource {
    private final MoonSpiceManager spiceManager;

    public ReportDataSource(MoonSpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public void getReportSummary(final ReportSummaryCallback callback) {
        // The anonymous listener maps robospice's failure and success callbacks onto
        // ReportSummaryCallback. On failure, Helper.extractErrorMsg turns the exception into a
        // message string before it is handed on.
        spiceManager.execute(new AccountInfoRequest(), new RequestListener<AccountInfo>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onFailure(Helper.extractErrorMsg(spiceException));
            }

            @Override
            public void onRequestSuccess(AccountInfo accountInfo) {
                callback.onSuccess(accountInfo);
            }
        });
    }
}
