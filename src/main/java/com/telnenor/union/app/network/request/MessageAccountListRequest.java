/*
 * Request object for one page of the signed-in user's message accounts; the caller sets the page
 * size and page number before sending it.
 */
package com.telnenor.union.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** One page of the message accounts (senders) of the signed-in user. */
public class MessageAccountListRequest implements IMTOPDataObject {
    /**
     * The upper-case fields give the gateway API name and version and its encoding and session
     * flags; pageSize and pageNo are the paging values.
     */
    private String API_NAME = "mtop.telnenor.moon.message.account.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private Long pageSize;
    private Long pageNo;

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(Long pageNo) {
        this.pageNo = pageNo;
    }
}
