package com.telnenor.moon.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the message account list API, one page at a time; it needs ecode and
 * session.
 */
public class MtopTelnenorMoonMessageAccountListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.message.account.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * pageNo
     */
    private long pageNo = 0;
    /**
     * pageSize
     */
    private long pageSize = 0;

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
