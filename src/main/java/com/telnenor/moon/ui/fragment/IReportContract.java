/*
 * Pairs a report presenter with its view. AccountFragment, the view, calls loadReportSummary on
 * first display, refreshReportSummary on refresh, and openReportDetail and openWithDraw on clicks.
 * The presenter replies through the show methods.
 */
package com.telnenor.moon.ui.fragment;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;
import com.telnenor.moon.account.data.model.AccountInfo;

public interface IReportContract {

    interface IReportPresenter extends IPresenter {

        void loadReportSummary();

        void refreshReportSummary();

        void openFaq();

        void openOrderDetail();

        void openWithDraw();

        void openReportDetail();

        void onLoginStatusChanged();

    }

    interface IReportView extends IView<IReportPresenter> {

        void showLoadReportSummaryError(String errorMsg);

        void showReportSummary(AccountInfo accountInfo);

        void showFaq();

        void showOrderDetail();

        void showWithDraw();

        void showDiscovery();

        void showReportDetail();

        /**
         * AccountFragment ends its swipe-refresh spinner on both refresh outcomes.
         */
        void showRefreshFailure();

        void showRefreshSuccess();

    }

}
