/*
 * Signs a user in through the Mtop gateway and keeps the local session in step with it. A password
 * login fetches a public key and token for the user name, RSA-encrypts the password with that key,
 * then sends the login request. A reply may ask for a check code, which getCheckCode supplies. At
 * startup a stored user is checked with the server; if no longer signed in, auto-login by the
 * stored token is tried. A successful login writes user data to SettingManager on the main thread,
 * registers the session with Mtop and copies cookies into the WebView store. Logout undoes these
 * and broadcasts the change.
 */
package com.telnenor.moon.network.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.network.api.MtopApi;
import com.telnenor.moon.network.api.MtopAsyncCallBack;
import com.telnenor.moon.network.login.DO.AutoLoginResponse;
import com.telnenor.moon.network.login.DO.AutoLoginResponseData;
import com.telnenor.moon.network.login.DO.CheckLoginResponse;
import com.telnenor.moon.network.login.DO.CheckLoginResponseData;
import com.telnenor.moon.network.login.DO.GetCheckCodeRequest;
import com.telnenor.moon.network.login.DO.GetCheckCodeResponse;
import com.telnenor.moon.network.login.DO.GetCheckCodeResponseData;
import com.telnenor.moon.network.login.DO.GetTokenRequest;
import com.telnenor.moon.network.login.DO.GetTokenResponse;
import com.telnenor.moon.network.login.DO.GetTokenResponseData;
import com.telnenor.moon.network.login.DO.LoginRequest;
import com.telnenor.moon.network.login.DO.LoginResponse;
import com.telnenor.moon.network.login.DO.LoginResponseData;
import com.telnenor.moon.network.login.DO.MTopAutoLoginRequest;
import com.telnenor.moon.network.login.DO.MTopLoginCheckRequest;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.service.GetTokenCallback;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.RSAUtil;
import com.taobao.statistic.TBS;

import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.Mtop;

public class LoginService {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LoginService mInstance;
    private static final String TAG = LoginService.class.getSimpleName();
    /**
     * Used both as the broadcast action and as the key of its boolean extra.
     */
    public static final String ACTION_LOGIN_STATE_CHANGE = "action_login_state_change";
    private Context mContext;
    /**
     * Bound to the main looper, so runnables posted by the save methods run on the UI thread
     * whatever thread the Mtop callback uses.
     */
    private Handler mHandler;

    private LoginService(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        // Must run before any CookieSyncManager.getInstance() call in synCookies or removeCookies,
        // which otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(mContext);
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static LoginService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoginService(context);
        }
        return mInstance;
    }

    /**
     * Two requests in sequence: getAppToken supplies the public key and token, then doLogin sends
     * the encrypted password. Failures from either step reach the listener through onLoginFailed
     * or onLoginNeedCheckCode.
     */
    public void login(final String userName, final String password, final String checkCode,
                      final String checkCodeId,
                      final OnLoginWithCheckCodeListener onLoginListener) {
        getAppToken(userName, new GetTokenCallback() {
            @Override
            public void onSuccess(Object... data) {
                // Index 0 is the public key and index 1 the token, matching the order getAppToken
                // passes them to onSuccess.
                String pubKey = String.valueOf(data[0]);
                String token = (String) data[1];
                String encryptPwd = getEncyptPwd(password, pubKey);
                // getEncyptPwd returns an empty string when the password or key is blank, so no
                // login request is sent in that case.
                if (StringUtils.isEmpty(encryptPwd)) {
                    onLoginListener.onLoginFailed(mContext.getResources().getString(R.string.login_failed_hint));
                } else {
                    doLogin(userName, encryptPwd, token, checkCode, checkCodeId, onLoginListener);
                }
            }

            @Override
            public void onError(String retCode, String retMsg) {
                onLoginListener.onLoginFailed(retMsg);
            }
        });
    }

    /**
     * Does nothing unless a current user is stored locally. A server error, or a reply saying the
     * user is not logged in, leads to auto-login by token, and a failed auto-login ends in logout.
     */
    public void checkLoginAtStartup() {
        if (isLocalLogin()) {
            MTopLoginCheckRequest requestDO = createCheckLoginRequest();
            MtopApi.sendAsyncCall(requestDO, CheckLoginResponse.class, new MtopAsyncCallBack() {
                @Override
                public void onApiError(String msgCode, String retMsg, BaseOutDo outDo) {
                    AliLog.LogE(TAG, "check login fail. msgcode " + msgCode + ", retMsg:" + retMsg);
                    autoLoginByToken(new OnLoginListener() {
                        @Override
                        public void onLoginResult(boolean isSuccess) {
                            if (!isSuccess) {
                                logout();
                            }
                        }
                    });
                }

                @Override
                public void onApiSuccess(BaseOutDo outDo) {
                    // A bad return code or missing data is only logged here; no auto-login or
                    // logout follows.
                    if (!isRetSuccess(outDo)) {
                        AliLog.LogE(TAG, "check login fail " + getRetCodeAndMsg(outDo));
                    } else if (!hasData(outDo)) {
                        AliLog.LogE(TAG, "outDo or data is null");
                    } else {
                        CheckLoginResponseData responseData = (CheckLoginResponseData) outDo.getData();
                        String loginResult = responseData.isLogin();
                        // Only the exact string "0" counts as logged out; "1", any other value or
                        // null are treated as logged in, so auto-login is tried only for "0".
                        boolean isLogin = !"0".equals(loginResult);
                        if (!isLogin) {
                            autoLoginByToken(new OnLoginListener() {
                                @Override
                                public void onLoginResult(boolean isSuccess) {
                                    if (!isSuccess) {
                                        logout();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server for a new check code; on success the listener gets its id and the image URL
     * to show.
     */
    public void getCheckCode(final OnGetCheckCodeListener listener) {
        IMTOPDataObject inputDo = new GetCheckCodeRequest();
        MtopApi.sendAsyncCall(inputDo, GetCheckCodeResponse.class, new MtopAsyncCallBack() {
            @Override
            public void onApiError(String msgCode, String retMsg, BaseOutDo outDo) {
                AliLog.LogE(TAG, "get check code fail. msgCode is " + msgCode + ", retMsg is " + retMsg);
                listener.onFailed();
            }

            @Override
            public void onApiSuccess(BaseOutDo outDo) {
                // A bad return code or missing data is logged and reported through onFailed.
                if (!isRetSuccess(outDo)) {
                    AliLog.LogE(TAG, "get check code fail." + getRetCodeAndMsg(outDo));
                    listener.onFailed();
                } else if (!hasData(outDo)) {
                    AliLog.LogE(TAG, "outDo or data is null");
                    listener.onFailed();
                } else {
                    GetCheckCodeResponseData info = (GetCheckCodeResponseData) outDo.getData();
                    listener.onSuccess(info.getCheckCodeId(), info.getCheckCodeUrl());
                }
            }
        });
    }

    /**
     * The preference update and user tracking are posted to the main thread, while cookies and the
     * Mtop session are set at once on the calling thread. Unlike saveLoginInfo, the cookie sync
     * here can run before the posted preference update.
     */
    public void saveAutoLoginInfo(final AutoLoginResponseData data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateLocalLoginInfoAfterAutoLogin(data);
                injectToUserTrack(data.getNick(), data.getUserId());
            }
        });
        synCookies(data.getCookies());
        injectSessionToMtop(data.getUserId(), data.getSid(), data.getEcode());
    }

    /**
     * Removal errors are caught so the session reset, both logouts and the broadcast still run.
     * Listeners receive false.
     */
    public void logout() {
        try {
            removeCookies();
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearSession();
        Mtop.instance(null).logout();
        BeanContext.get(SettingManager.class).logout();
        notifyLoginStateChanged(false);
    }

    /**
     * Sends the login request and sorts the reply into success, a check-code request or a failure
     * message for the listener.
     */
    private void doLogin(String userName, String encryptPwd, String token, String checkCode, String checkCodeId, final OnLoginWithCheckCodeListener onLoginWithCodeListener) {
        IMTOPDataObject loginRequest = createLoginRequestDO(userName, encryptPwd, token, checkCode, checkCodeId);
        MtopApi.sendAsyncCall(loginRequest, LoginResponse.class, new MtopAsyncCallBack() {
            @Override
            public void onApiError(String msgCode, String retMsg, BaseOutDo outDo) {
                // A check code is asked for only when outDo is present and the code is either of
                // the two listed values; any other error passes the server message to
                // onLoginFailed.
                if (outDo != null && ("ERROR_NEED_CHECK_CODE".equals(msgCode) || "1003".equals(msgCode))) {
                    LoginResponseData loginResponseData = (LoginResponseData) outDo.getData();
                    onLoginWithCodeListener.onLoginNeedCheckCode(loginResponseData, retMsg);
                } else {
                    onLoginWithCodeListener.onLoginFailed(retMsg);
                }
            }

            @Override
            public void onApiSuccess(BaseOutDo outDo) {
                // Read before the return code is checked so the check-code branch below can pass
                // it on.
                LoginResponseData loginResponseData = (LoginResponseData) outDo.getData();
                if (isRetSuccess(outDo)) {
                    // Saving is started before onLoginSuccess is called, but its SettingManager
                    // writes are posted, so they may not have run when the listener fires.
                    saveLoginInfo(loginResponseData);
                    onLoginWithCodeListener.onLoginSuccess();
                } else {
                    String[] ret = getRetCodeAndMsg(outDo);
                    // A return code of "ERROR_NEED_CHECK_CODE" is handled the same way as on the
                    // error path. Every other failure gets the server message when one is present.
                    if (ret.length >= 2 && "ERROR_NEED_CHECK_CODE".equals(ret[0])) {
                        onLoginWithCodeListener.onLoginNeedCheckCode(loginResponseData, ret[1]);
                    } else {
                        onLoginWithCodeListener.onLoginFailed(ret.length >= 2 ? ret[1] : mContext.getResources().getString(R.string.login_failed_hint));
                    }
                }
            }
        });
    }


    /**
     * Every failure path, including a request that cannot be built, calls logout before reporting
     * false; only a successful reply with data saves the session and reports true.
     */
    public void autoLoginByToken(final OnLoginListener onLoginListener) {
        IMTOPDataObject loginInputDo = createAutoLoginRequest();
        if (loginInputDo == null) {
            logout();
            AliLog.LogE(TAG, "create auto login request is null");
            onLoginListener.onLoginResult(false);
        } else {
            MtopApi.sendAsyncCall(loginInputDo, AutoLoginResponse.class, new MtopAsyncCallBack() {
                @Override
                public void onApiError(String msgCode, String retMsg, BaseOutDo outDo) {
                    AliLog.LogE(TAG, "auto login by token fail. msgCode is " + msgCode + ", retMsg is " + retMsg);
                    logout();
                    onLoginListener.onLoginResult(false);
                }

                @Override
                public void onApiSuccess(BaseOutDo outDo) {
                    if (!isRetSuccess(outDo)) {
                        AliLog.LogE(TAG, "auto login by token fail." + getRetCodeAndMsg(outDo));
                        logout();
                        onLoginListener.onLoginResult(false);
                    } else if (!hasData(outDo)) {
                        logout();
                        onLoginListener.onLoginResult(false);
                    } else {
                        AutoLoginResponseData responseData = (AutoLoginResponseData) outDo.getData();
                        saveAutoLoginInfo(responseData);
                        onLoginListener.onLoginResult(true);
                    }
                }
            });
        }
    }

    /**
     * Returns null when no current user is stored or the stored token is empty; autoLoginByToken
     * treats null as failure.
     */
    private IMTOPDataObject createAutoLoginRequest() {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        MTopAutoLoginRequest inputDO = null;
        if (settingManager.getCurUserPref() != null) {
            inputDO = new MTopAutoLoginRequest();
            inputDO.setToken(settingManager.getToken());
            if (StringUtils.isEmpty(inputDO.getToken())) {
                AliLog.LogE(TAG, "create auto login request. token is empty");
                inputDO = null;
            }
        }
        return inputDO;
    }

    /**
     * Sends only the stored user nick for the server to check.
     */
    private MTopLoginCheckRequest createCheckLoginRequest() {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        MTopLoginCheckRequest requestDO = new MTopLoginCheckRequest();
        requestDO.setUsernick(settingManager.getUserNick());
        return requestDO;
    }

    private boolean isLocalLogin() {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        return settingManager.getCurUserPref() != null;
    }


    /**
     * The user name goes in the request key. On success the callback gets the public key first and
     * the token second.
     */
    private void getAppToken(String userName, final GetTokenCallback callback) {
        GetTokenRequest getTokenRequest = new GetTokenRequest();
        getTokenRequest.key = userName;
        MtopApi.sendAsyncCall(getTokenRequest, GetTokenResponse.class, new MtopAsyncCallBack() {
            @Override
            public void onApiError(String msgCode, String retMsg, BaseOutDo outDo) {
                callback.onError(msgCode, retMsg);
                AliLog.LogE(TAG, "get app token error. msgCode is " + msgCode + ", retMsg is " + retMsg);
            }

            @Override
            public void onApiSuccess(BaseOutDo outDo) {
                if (!isRetSuccess(outDo) || !hasData(outDo)) {
                    String[] retCodAndMsg = getRetCodeAndMsg(outDo);
                    // Falls back to a fixed error code and message when the server gives no usable
                    // code and message.
                    if (retCodAndMsg == null || retCodAndMsg.length < 2) {
                        callback.onError("ERR_GET_APP_TOKEN", "获取AppToken失败");
                    } else {
                        callback.onError(getRetCodeAndMsg(outDo)[0], getRetCodeAndMsg(outDo)[1]);
                    }
                    AliLog.LogE(TAG, "get app token fail." + getRetCodeAndMsg(outDo));
                } else {
                    GetTokenResponseData responseData = (GetTokenResponseData) outDo.getData();
                    callback.onSuccess(responseData.getPubKey(), responseData.getToken());
                }
            }
        });
    }

    /**
     * The LocalBroadcastManager comes from BeanContext, so only receivers registered with that
     * same instance get the intent.
     */
    public void notifyLoginStateChanged(boolean isSuccess) {
        LocalBroadcastManager localBroadcastManager = BeanContext.get(LocalBroadcastManager.class);
        Intent it = new Intent(ACTION_LOGIN_STATE_CHANGE);
        it.putExtra(ACTION_LOGIN_STATE_CHANGE, isSuccess);
        localBroadcastManager.sendBroadcast(it);
    }

    private void injectToUserTrack(String userNick, String userid) {
        // No tracking update is made when the nick is empty.
        if (!StringUtils.isEmpty(userNick)) {
            TBS.updateUserAccount(userNick, userid);
        }
    }

    /**
     * The Mtop session is registered at once on the calling thread, so it is in place before the
     * posted preference writes and cookie sync run.
     */
    private void saveLoginInfo(final LoginResponseData data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                saveLoginInfoToLocal(data);
                injectToUserTrack(data.getNick(), data.getUserId());
                // after the save, so the unb cookie carries the new user id
                synCookies(data.getCookies());
            }
        });
        injectSessionToMtop(data.getUserId(), data.getSid(), data.getEcode());
    }

    /**
     * Unlike the auto-login update, this also stores the token that createAutoLoginRequest reads
     * later. A non-numeric user id makes Long.valueOf throw.
     */
    private void saveLoginInfoToLocal(LoginResponseData data) {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        settingManager.setCurUser(data.getNick());
        settingManager.setUserId(Long.valueOf(data.getUserId()));
        settingManager.setUserNick(data.getNick());
        settingManager.setToken(data.getToken());
        settingManager.setSid(data.getSid());
        settingManager.setEcode(data.getEcode());
    }


    /**
     * The stored token is left untouched, so the same token stays available for the next
     * auto-login.
     */
    private void updateLocalLoginInfoAfterAutoLogin(AutoLoginResponseData data) {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        settingManager.setCurUser(data.getNick());
        settingManager.setUserId(Long.valueOf(data.getUserId()));
        settingManager.setUserNick(data.getNick());
        settingManager.setSid(data.getSid());
        settingManager.setEcode(data.getEcode());
    }

    private void injectSessionToMtop(String userId, String sid, String ecode) {
        // Arguments go in the order sid, ecode, user id, unlike this method's own parameter order.
        Mtop.instance(null).registerSessionInfo(sid, ecode, userId);
    }

    /**
     * Blanks only the sid and ecode, and only when a current user is stored; other stored fields
     * are left as they are.
     */
    private void clearSession() {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        if (settingManager.getCurUserPref() != null) {
            settingManager.setSid("");
            settingManager.setEcode("");
        }
    }


    private LoginRequest createLoginRequestDO(String username, String encryptPwd, String token, String checkCode, String checkCodeId) {
        LoginRequest inputDO = new LoginRequest();
        inputDO.setToken(token);
        inputDO.setPassword(encryptPwd);
        inputDO.setUsername(username);
        // If either the check code or its id is null, neither is set on the request.
        if (checkCode != null && checkCodeId != null) {
            inputDO.setCheckCode(checkCode);
            inputDO.setCheckCodeId(checkCodeId);
        }
        SDKConfig.getInstance();
        return inputDO;
    }

    private String getEncyptPwd(String password, String pubKey) {
        return (!StringUtils.isBlank(password) && !StringUtils.isBlank(pubKey)) ? RSAUtil.encode(password, pubKey) : "";
    }


    /**
     * Synchronized on this instance together with removeCookies, so setting and removing cookies
     * never interleave. Each server cookie is parsed, its expiry adjusted and set for its own
     * domain; then a unb cookie is built from the stored user id, and the store is flushed. Any
     * exception, such as a null list, is logged and skips the remaining steps, including the
     * flush.
     */
    private void synCookies(List<String> cookies) {
        synchronized (this) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String domain = ".taobao.com";
                for (String cookieStr : cookies) {
                    Cookie cook = CookieUtils.parseCookie(cookieStr);
                    // A cookie without a domain is skipped, so the rest are still set.
                    if (cook == null || cook.domain == null) {
                        continue;
                    }
                    String url = CookieUtils.getHttpDomin(cook);
                    CookieUtils.adjustExpiresTime(cook);
                    String adjustcookie = cook.toString();
                    cookieManager.setCookie(url, adjustcookie);
                }
                // Reads the user id through the application context rather than BeanContext.
                SettingManager settingManager = SettingManager.getInstance(MoonApplication.context);
                settingManager.getUserId();
                String unb = "unb=" + settingManager.getUserId() + "; Domain=" + domain + "; Expires=Tue, 28-Jul-2015 08:21:45 GMT; Path=/";
                injectUnbCookie(cookieManager, unb);

                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                AliLog.LogE(TAG, "sync cookies errors");
            }
        }
    }

    /**
     * The built unb string is passed through the same parse and expiry adjustment as the server
     * cookies.
     */
    private static void injectUnbCookie(CookieManager cookieManager, String cookieStr) {
        Cookie cook = CookieUtils.parseCookie(cookieStr);
        String url = CookieUtils.getHttpDomin(cook);
        CookieUtils.adjustExpiresTime(cook);
        String adjustcookie = cook.toString();
        cookieManager.setCookie(url, adjustcookie);
    }


    /**
     * Not guarded by a try block; logout catches whatever this throws.
     */
    private void removeCookies() {
        synchronized (this) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

}
