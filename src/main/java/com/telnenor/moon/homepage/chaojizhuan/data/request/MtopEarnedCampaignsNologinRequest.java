/*
 * Holds the parameters for the signed-out campaign list call: API name, version, two flags and the
 * paging pair page and pageSize. It pairs with MtopEarnedCampaignsRequest and has the same shape,
 * differing in its API name and flag defaults.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取超级赚活动列表(未登录)
 *
 */
public class MtopEarnedCampaignsNologinRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.earned.campaigns.nologin";

    private String VERSION = "1.0";

    /**
     * Both flags default to false here, where the signed-in list and the other campaign requests
     * default them to true.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * page and pageSize both start at 0, so a caller that sets neither sends zeros; nothing here
     * checks their range.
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
