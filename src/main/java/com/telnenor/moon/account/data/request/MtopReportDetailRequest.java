package com.telnenor.moon.account.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for a page of the signed-in user's payments in the earnings report: page number,
 * entries a page, the payment status and the end of the time range (0: up to now). Needs ecode
 * and session.
 */
public class MtopReportDetailRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.report.detail";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private int page;
    private int itemPerPage;
    private int status;
    private long endTime;

    public void setPage(int page) {
        this.page = page;
    }

    public void setItemPerPage(int itemPerPage) {
        this.itemPerPage = itemPerPage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
