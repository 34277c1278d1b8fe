/*
 * Connects a report view to a data source: the constructor registers the presenter on the view,
 * and each summary request asks the data source for account info asynchronously and passes the
 * callback result to the view. Load, refresh and login-change differ only in how they report: load
 * shows the error message, refresh adds success or failure notices, and login-change ignores
 * failures. The open methods forward navigation straight to the view.
 */
package com.telnenor.moon.ui.fragment;

import androidx.annotation.NonNull;

import com.telnenor.moon.account.data.model.AccountInfo;
import com.telnenor.moon.data.IReportDataSource;

public class ReportPresenter implements IReportContract.IReportPresenter {

    private final IReportContract.IReportView view;

    private final IReportDataSource dataSource;

    public ReportPresenter(@NonNull IReportContract.IReportView view,
                           @NonNull IReportDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registers during construction, so the view has its presenter before any load call.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadReportSummary() {
        dataSource.getReportSummary(new IReportDataSource.ReportSummaryCallback() {
            @Override
            public void onSuccess(AccountInfo detailInfo) {
                view.showReportSummary(detailInfo);
            }

            @Override
            public void onFailure(String message) {
                view.showLoadReportSummaryError(message);
            }
        });
    }

    @Override
    public void refreshReportSummary() {
        // A failed refresh shows only the failure notice and drops the message; the summary
        // already on screen is left unchanged.
        dataSource.getReportSummary(new IReportDataSource.ReportSummaryCallback() {
            @Override
            public void onSuccess(AccountInfo detailInfo) {
                view.showReportSummary(detailInfo);
                view.showRefreshSuccess();
            }

            @Override
            public void onFailure(String message) {
                view.showRefreshFailure();
            }
        });
    }

    @Override
    public void openFaq() {
        this.view.showFaq();
    }

    @Override
    public void openOrderDetail() {
        this.view.showOrderDetail();
    }

    @Override
    public void openWithDraw() {
        this.view.showWithDraw();
    }

    @Override
    public void openReportDetail() {
        this.view.showReportDetail();
    }

    @Override
    public void onLoginStatusChanged() {
        // A failure here is ignored, so the previously shown summary stays visible after the login
        // state changes.
        dataSource.getReportSummary(new IReportDataSource.ReportSummaryCallback() {

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onSuccess(AccountInfo info) {
                view.showReportSummary(info);
            }
        });
    }
}
