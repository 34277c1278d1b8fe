/*
 * Request object for fetching all messages: the API name, version and two flags, both true, plus
 * four longs, nid, taobaoNumId, mid and size.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageAllRequest implements IMTOPDataObject {
    /**
     * These are mutable per-instance fields, so a setter changes only this request.
     */
    private String API_NAME = "mtop.telnenor.moon.message.all";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * nid
     */
    private long nid = 0;
    /**
     * taobaoNumId
     */
    private long taobaoNumId = 0;
    /**
     * mid
     */
    private long mid = 0;
    /**
     * size
     */
    private long size = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        API_NAME = api_name;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean need_ecode) {
        NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        NEED_SESSION = need_session;
    }

    /**
     * get nid
     */
    public long getNid() {
        // nid, mid and size all read as 0 unless they are set.
        return this.nid;
    }

    /**
     * set nid
     */
    public void setNid(long nid) {
        this.nid = nid;
    }

    /**
     * get taobaoNumId
     */
    public long getTaobaoNumId() {
        return this.taobaoNumId;
    }

    /**
     * set taobaoNumId
     */
    public void setTaobaoNumId(long taobaoNumId) {
        this.taobaoNumId = taobaoNumId;
    }

    /**
     * get mid
     */
    public long getMid() {
        return this.mid;
    }

    /**
     * set mid
     */
    public void setMid(long mid) {
        this.mid = mid;
    }

    /**
     * get size
     */
    public long getSize() {
        return this.size;
    }

    /**
     * set size
     */
    public void setSize(long size) {
        // size is not range-checked; zero or negative values are stored as given.
        this.size = size;
    }
}
