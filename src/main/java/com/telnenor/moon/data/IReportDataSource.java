/*
 * Contract for loading a report summary, which the callback receives as an AccountInfo on success
 * or as an error message on failure.
 */
package com.telnenor.moon.data;

import com.telnenor.moon.account.data.model.AccountInfo;

public interface IReportDataSource {
    void getReportSummary(ReportSummaryCallback callback);

    public interface ReportSummaryCallback {
        void onSuccess(AccountInfo reportSummary);

        void onFailure(String errorMessage);

    }
}
