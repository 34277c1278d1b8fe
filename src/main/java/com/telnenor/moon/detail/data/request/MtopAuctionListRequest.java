/*
 * Request descriptor for the auction list API, carrying category, sort, page, page size and
 * keyword along with the API name and version. Both flags default to false, unlike the adzone and
 * token descriptors. The accessors read and write the fields directly and do no validation.
 */
package com.telnenor.moon.detail.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAuctionListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.auction.list";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * All numeric parameters start at 0 and keyword starts as null until a setter runs. Nothing
     * here rejects negative or zero page or pageSize values.
     */
    private long cat = 0L;
    private long sort = 0L;
    private long page = 0l;
    private String keyword = null;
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
    public long getCat() {
        return cat;
    }
    public void setCat(long cat) {
        this.cat = cat;
    }
    public long getSort() {
        return sort;
    }
    public void setSort(long sort) {
        this.sort = sort;
    }
    public long getPage() {
        return page;
    }
    public void setPage(long page) {
        this.page = page;
    }
    public String getKeyword() {
        return keyword;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
