/*
 * Data of one page of message accounts; accountList stays null when the answer has no
 * "accountList" field.
 */
package com.telnenor.union.app.network.response;

import com.telnenor.union.app.messageCenter.model.MessageAccount;

import java.util.List;

/** One page of message accounts. */
public class MessageAccountListResponseData {
    private List<MessageAccount> accountList;

    public List<MessageAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<MessageAccount> accountList) {
        this.accountList = accountList;
    }
}
