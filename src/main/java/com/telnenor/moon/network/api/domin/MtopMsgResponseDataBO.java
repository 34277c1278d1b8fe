package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One message account of the message centre list: its name, the title of its newest message and
 * how many of its messages are unread. Serializable, since the list is cached as a stream.
 */
public class MtopMsgResponseDataBO implements IMTOPDataObject {
    /**
     * accountName
     */
    private String accountName = null;
    /**
     * topMessageTitle
     */
    private String topMessageTitle = null;
    /**
     * unreadMessageCount
     */
    private int unreadMessageCount = 0;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTopMessageTitle() {
        return topMessageTitle;
    }

    public void setTopMessageTitle(String topMessageTitle) {
        this.topMessageTitle = topMessageTitle;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
