/*
 * Holds three long values, memberId, status and taobaoNumId, each with a plain getter and setter.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * There is no logic here: each getter returns its field as last set, or 0 if it was never set, and
 * each setter accepts any long without a check.
 */
public class MemberinfoResponseData implements IMTOPDataObject{
    /**
     * memberId
     */
    private long memberId = 0;
    /**
     * status
     */
    private long status = 0;
    /**
     * taobaoNumId
     */
    private long taobaoNumId = 0;



    /**
     * get memberId
     */
    public long getMemberId() {
        return this.memberId;
    }

    /**
     * set memberId
     */
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
    /**
     * get status
     */
    public long getStatus() {
        return this.status;
    }

    /**
     * set status
     */
    public void setStatus(long status) {
        this.status = status;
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
}
