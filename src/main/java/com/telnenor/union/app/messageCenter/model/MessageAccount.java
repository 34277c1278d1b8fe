package com.telnenor.union.app.messageCenter.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One sender of the message center (an account) with its latest message and unread count; a row
 * of the MessageAccount table of AppDatabase and an item of the account list answer.
 */
@Entity
public class MessageAccount {
    @PrimaryKey
    private Long accountId;
    private String accountName;
    private String accountPic;
    private Date topMessageTime;
    private String topMessageTitle;
    private Integer unreadMessageCount;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPic() {
        return accountPic;
    }

    public void setAccountPic(String accountPic) {
        this.accountPic = accountPic;
    }

    public Date getTopMessageTime() {
        return topMessageTime;
    }

    public void setTopMessageTime(Date topMessageTime) {
        this.topMessageTime = topMessageTime;
    }

    public String getTopMessageTitle() {
        return topMessageTitle;
    }

    public void setTopMessageTitle(String topMessageTitle) {
        this.topMessageTitle = topMessageTitle;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
