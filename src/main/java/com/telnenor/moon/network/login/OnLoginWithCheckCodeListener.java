/*
 * Callback for a password login, reporting success, a failure message, or that a check code is
 * needed.
 */
package com.telnenor.moon.network.login;

import com.telnenor.moon.network.login.DO.LoginResponseData;

/**
 * 登录回调接口带验证码
 */
public interface OnLoginWithCheckCodeListener {

    public void onLoginSuccess();

    public void onLoginFailed(String errMsg);

    public void onLoginNeedCheckCode(LoginResponseData loginResponseData,String checkCodeUrl);
}
