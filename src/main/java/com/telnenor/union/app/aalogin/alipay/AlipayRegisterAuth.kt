/*
 * Runs an Alipay account authorization. A pre-auth request first reports whether the user has
 * already granted access. If not, sign-in parameters are built and passed to the Alipay SDK's
 * AuthTask on an IO thread. The result is parsed on the main thread into one six-argument
 * callback. Each successful pre-auth response also records a custom tracking event with the
 * granted flag.
 */
package com.telnenor.union.app.aalogin.alipay

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUNWWrapLogger
import telnenor.com.unwbase.interfaces.IUTAction
import android.app.Activity
import android.text.TextUtils
import com.telnenor.moon.extension.ioThread
import com.telnenor.moon.extension.mainThread
import com.telnenor.union.app.aalogin.repository.AlipayPreAuthRequest
import com.alipay.sdk.app.AuthTask

class AlipayRegisterAuth {

    companion object {
        const val PAGE_NAME = "AlipayAuth"

        private const val TAG = "AlipayRegisterAuth"

        @JvmStatic
        fun buildInitParams(requestParam: AlipayRequestParam): Map<String, String> {
            return mutableMapOf(
                "apiname" to "com.alipay.account.auth",
                "app_id" to requestParam.appId,
                "app_name" to "mc",
                "auth_type" to "AUTHACCOUNT",
                "biz_type" to "openservice",
                "method" to  "alipay.open.auth.sdk.code.get",
                "pid" to requestParam.pid,
                "product_id" to "APP_FAST_LOGIN",
                "scope" to requestParam.scope,
                "sign_type" to "RSA2",
                "target_id" to requestParam.targetId,
                "sign" to ""
            )
        }
    }

    //发起授权
    fun doAlipayAuth(
        activity: Activity,
        callBack: ((isSuccess: Boolean, errMsg: String, authCode: String, resultStatus: String, resultCode: String, state: String) -> Unit)? = null
    ) {
        //首次请求授权参数
        AlipayPreAuthRequest().requestByParams { model ->
            if (model != null && model.isCheckResult()) {
                // An already-granted user gets a success callback with empty authCode,
                // resultStatus, resultCode and state, and no SDK call is made.
                if (TextUtils.equals(model.hasGranted, "true")) {//已经授权
                    callBack?.invoke(true, "Alipay has granted", "", "", "", "")
                } else {//未授权
                    // authV2 returns its result map directly, so it blocks; it runs here in
                    // ioThread, and the callback is moved back with mainThread.
                    ioThread {
                        //构造参数
                        val alipayRequestParam = AlipayRequestParam(model.appId,model.pid,model.scope,
                            System.currentTimeMillis().toString())
                        val param = AlipayInfoUtil.buildOrderParam(buildInitParams(alipayRequestParam))
                        //调用手机版支付宝授权
                        val authResult: Map<String, String> = AuthTask(activity).authV2(param, true)
                        mainThread {
                            parseAuthResult(authResult, callBack, model.state)
                        }
                    }
                }
                // The event is recorded in both branches right after dispatch. In the not-granted
                // case that is before the auth result arrives.
                val arg: MutableMap<String, String> = HashMap()
                arg["hasGranted"] = model.hasGranted
                val action = UNWManager.getInstance().getService(IUTAction::class.java)
                action?.customEvent(
                    "Page_AlipayAuth",
                    "grantedRecord",
                    arg
                )
            } else {
                // A null model or a failed check gives a failure callback with this fixed message
                // and every other field empty.
                callBack?.invoke(false, "Android_Mtop_request_error", "", "", "", "")
            }
        }
    }

    /**
     * Wraps the map in AuthResult and succeeds only when resultStatus is "9000", resultCode is
     * "200" and authCode is non-empty. Null fields are passed on as empty strings, and state comes
     * from the pre-auth model.
     */
    fun parseAuthResult(
        result: Map<String, String>,
        callBack: ((isSuccess: Boolean, errMsg: String, authCode: String, resultStatus: String, resultCode: String, state: String) -> Unit)? = null,
        state: String? = ""
    ) {
        val authResult = AuthResult(result, true)
        val resultStatus: String? = authResult.resultStatus
        val authCode: String? = authResult.authCode
        val resultCode: String? = authResult.resultCode
        //获取授权码成功
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200") && !TextUtils.isEmpty(authCode)) {
            UNWManager.getInstance().getService(IUNWWrapLogger::class.java)?.info(TAG, "alipayAuthSuccess",
                "success_result: $result",
                mutableMapOf("isSuccess" to "true",
                    "authCode" to authResult.authCode,
                    "errMsg" to authResult.memo)
            )
            callBack?.invoke(true, "", authCode ?: "", resultStatus ?: "", resultCode ?: "", state ?: "")
        } else {
            // Both branches log under the same event name; the isSuccess entry tells them apart.
            UNWManager.getInstance().getService(IUNWWrapLogger::class.java)?.info(TAG, "alipayAuthSuccess",
                "success_result: $result",
            mutableMapOf("isSuccess" to "false",
                    "authCode" to authResult.authCode,
                    "errMsg" to authResult.memo)
            )
            // On failure, errMsg carries the memo and authCode is sent empty even if one was
            // returned.
            callBack?.invoke(false, authResult.memo ?: "", "", resultStatus ?: "", resultCode ?: "", state ?: "")
        }
    }
}
