/*
 * Contract between the message-center view and its presenter. The presenter exposes the account
 * list response as LiveData and opens personal or official messages. The view renders the
 * accounts, an unread badge on the bottom navigation and error dialogs.
 */
package com.telnenor.union.app.messageCenter;

import androidx.lifecycle.LiveData;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;
import com.telnenor.union.app.messageCenter.model.MessageAccount;
import com.telnenor.union.app.network.response.MessageAccountListResponseData;

import java.util.List;

public interface IMessageContract {
    interface IMessageView extends IView<IMessagePresenter> {
        void showPersonalMessage();
        void showOfficialMessage(MessageAccount account);
        void hideMessageBottomNavBadge();
        /**
         * count is the number shown on the badge, and hideMessageBottomNavBadge removes the badge.
         */
        void showMessageBottomNavBadge(int count);
        void showMessages(List<MessageAccount> accountList);
        void showErrorDialog(String msg);
    }
    interface IMessagePresenter extends IPresenter {
        LiveData<MessageAccountListResponseData> getMessageGroup();
        void openPersonalMessage();
        void openOfficialMessage(MessageAccount account);
    }
}
