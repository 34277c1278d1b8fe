/*
 * Stand-in for the single sign-on SDK. There is no sign-on service to check a hand-off result
 * with, so every result intent is answered with a failure.
 */
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public class SsoLogin {

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (listener != null) {
            listener.onFail(new SSOException("single sign-on is not available"));
        }
    }
}
