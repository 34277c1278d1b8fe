/*
 * Stand-in for the sign-in SDK's broadcast actions. The intent action of each login broadcast is
 * the constant's name.
 */
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGOUT,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGIN_FAILED
}
