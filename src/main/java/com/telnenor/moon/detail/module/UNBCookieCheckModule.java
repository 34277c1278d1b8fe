/*
 * Checks that the WebView cookie store holds a unb cookie for the cookie domain and that its value
 * matches the logged-in user id. If not, it logs a statistics event and shows a dialog offering to
 * log in again or keep browsing. The dialog is built once, on the first failed check, and kept in
 * a field. Later failures only show it again if it is hidden, and dismiss hides it when it is
 * showing.
 */
package com.telnenor.moon.detail.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.telnenor.moon.login.LoginManager;
import com.taobao.login4android.Login;
import com.taobao.statistic.TBS;

/**
 * 检测UNB COokie
 */
public class UNBCookieCheckModule {

    private boolean hasUnbCookie() {
        String cookie = CookieManager.getInstance().getCookie(".taobao.com");
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String[] items = cookie.split(";");
        if (items.length <= 0) {
            return false;
        }
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                String[] keyAngValue = item.split("=");
                // Cookies come as "name=value" pairs joined by ";". A pair that does not split
                // into exactly two parts, such as one whose value contains "=", is passed over.
                // The first unb pair decides the result: its value must equal Login.getUserId(),
                // and otherwise a mismatch event is logged and false is returned.
                if (keyAngValue.length == 2 && "unb".equals(keyAngValue[0].trim())) {
                    if (keyAngValue[1].equals(Login.getUserId())) {
                        return true;
                    } else {
                        TBS.Page.buttonClicked("unbCookie和uid不一致");
                        return false;
                    }
                }
            }
        }
        return false;
    }

    Dialog dialog = null;

    public void checkUnbCooke(Activity context) {
        if (!hasUnbCookie()) {
            TBS.Page.buttonClicked("unbCookie丢失");
            // The dialog keeps the Activity passed on its first creation, including for the login
            // call. A later call with a different Activity shows that same dialog again.
            if (dialog == null) {
                dialog = new AlertDialog.Builder(context).setTitle("提示").
                        setMessage("由于网络等原因，您即将浏览的宝贝不能购买省钱，请重新登录").setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TBS.Page.buttonClicked("重新登录获取unb");

                        LoginManager.getInstance().login(context, null);
                    }
                }).setNegativeButton("继续浏览", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TBS.Page.buttonClicked("继续购买无unb");
                    }
                }).show();
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
