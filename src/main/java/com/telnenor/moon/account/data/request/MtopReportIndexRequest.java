package com.telnenor.moon.account.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the earnings report summary of the signed-in user; it has no parameters and
 * needs ecode and session.
 */
public class MtopReportIndexRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.report.index";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
