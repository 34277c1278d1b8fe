/*
 * Callback reporting only whether an auto-login by token succeeded.
 */
package com.telnenor.moon.network.login;

/**
 *
 * 登录结果处理
 *
 */
public interface OnLoginListener {
    void onLoginResult(boolean isSuccess);
}
