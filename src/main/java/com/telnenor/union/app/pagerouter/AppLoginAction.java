/*
 * Acts on the router's need-login callback: each loginAction overload opens the requested page
 * through the component manager's page router, but only when the login session is valid and a
 * member id is stored.
 */
package com.telnenor.union.app.pagerouter;

import telnenor.com.unwrouter.PageInfo;
import telnenor.com.unwrouter.interfaces.PageNeedLoginAction;

import android.net.Uri;
import android.os.Bundle;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.taobao.login4android.Login;

/**
 * 操作类，用于登录成功后的操作
 */

public class AppLoginAction implements PageNeedLoginAction {

    @Override
    public void loginAction(String pageName) {
        if (checkSessionValid()) {
            MoonComponentManager.getInstance().getPageRouter().gotoPage(pageName);
        }
    }

    @Override
    public void loginAction(String pageName, Bundle bundle) {
        if (checkSessionValid()) {
            MoonComponentManager.getInstance().getPageRouter().gotoPage(pageName, bundle);
        }
    }

    @Override
    public void loginAction(PageInfo pageInfo, Uri uri, Bundle bundle, int i) {
        // Passes the page info, uri, bundle and int on unchanged.
        if (checkSessionValid()) {
            MoonComponentManager.getInstance().getPageRouter().turnToPage(pageInfo, uri, bundle, i);
        }
    }

    /**
     * Both checks must pass, so a live session with a member id of "0" still opens nothing.
     */
    private boolean checkSessionValid() {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        long membeId = Long.parseLong(settingManager.getMemberId());
        return Login.checkSessionValid() && membeId > 0;
    }
}
