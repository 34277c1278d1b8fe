/*
 * Pairs a presenter and a view for the personal center: the presenter takes login, logout and
 * account-fetch actions, and answers by calling one of the view's three update methods.
 */
package com.telnenor.union.app.personalCenter;

import android.app.Activity;

import com.telnenor.moon.IPresenter;
import com.telnenor.moon.IView;
import com.telnenor.union.app.aalogin.model.User;

public interface IPersonalContract {
    interface IPersonalPresenter extends IPresenter {
        void clickLogin(Activity activity);

        void clickLogout();

        void getTaobaoAccountInfo();

        void onLoginStatusChange();
    }

    interface IPersonalView extends IView<IPersonalContract.IPersonalPresenter> {
        void updateMemberInfoView(Long userId);

        void updateTaobaoAccountInfoView(User user);

        void updateNotLoginView();
    }
}
