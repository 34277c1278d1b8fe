/*
 * Holds the parameters for the signed-in campaign list call.
 * ChaojizhuanModule.getChaojizhuanListForLogin fills page from its start argument and pageSize
 * from its count argument, then passes this object to the Mtop gateway builder with an async
 * listener.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取超级赚活动列表
 *
 */
public class MtopEarnedCampaignsRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.earned.campaigns";

    private String VERSION = "1.0";

    /**
     * Both flags default to true, where the signed-out list request defaults them to false.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * start and count are widened from int to long when the module sets them; with no setter call
     * both stay 0.
     */
    private long page = 0;

    private long pageSize = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
