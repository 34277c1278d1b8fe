/*
 * Stand-in for the sign-in SDK's entry point. There is no SDK session of its own: users sign in
 * through the app's own login screen and LoginService, which register the session with the
 * gateway; the session check and user id answer from that. init records its arguments; a login
 * request answers with a NOTIFY_LOGIN_FAILED broadcast because no SDK session can be made.
 */
package com.taobao.login4android;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;

import mtopsdk.mtop.intf.Mtop;

public class Login {
    private static Context context;
    private static String ttid;
    private static String version;
    private static LoginEnvType envType;

    public static synchronized void init(Context ctx, String ttid, String version, LoginEnvType envType) {
        context = ctx == null ? null : ctx.getApplicationContext();
        Login.ttid = ttid;
        Login.version = version;
        Login.envType = envType;
        DataProviderFactory.getDataProvider().setTTID(ttid);
    }

    public static boolean checkSessionValid() {
        return Mtop.instance(null).getSid() != null;
    }

    public static void login(boolean showUI) {
        Context ctx = context;
        if (ctx != null) {
            LoginBroadcastHelper.sendLoginBroadcast(ctx, LoginAction.NOTIFY_LOGIN_FAILED);
        }
    }

    public static String getUserId() {
        return Mtop.instance(null).getUserId();
    }
}
