/*
 * Holds a list of MtopMsgResponseDataBO items, a hasNext flag and an unread count.
 */
package com.telnenor.moon.network.api.domin;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMsgResponseData implements IMTOPDataObject {
    private boolean hasNext = false;
    /**
     * Starts as an empty list, so a read before setAccountList gets an empty list rather than
     * null; setAccountList stores whatever it is given, null included.
     */
    private List<MtopMsgResponseDataBO> accountList = new ArrayList<>();
    private int unreadMsgAllCount = 0;

    public List<MtopMsgResponseDataBO> getAccountList() {
        return this.accountList;
    }

    public void setAccountList(List<MtopMsgResponseDataBO> accountList) {
        this.accountList = accountList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getUnreadMsgAllCount() {
        return unreadMsgAllCount;
    }

    public void setUnreadMsgAllCount(int unreadMsgAllCount) {
        this.unreadMsgAllCount = unreadMsgAllCount;
    }
}
