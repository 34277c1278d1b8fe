/*
 * Sends the real-identity token request with caller-supplied parameters and turns the response's
 * "data" object into a RealIdentityTokenModel with Gson. requestByParams stores the parameters,
 * sends the request, and handles the result in one callback. On failure, that callback logs the
 * error and shows a toast. It then passes the result to the caller's callback.
 */
package com.telnenor.union.app.aalogin.repository

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUNWWrapLogger
import com.telnenor.moon.MoonApplication
import com.telnenor.moon.extension.isNotTrue
import com.telnenor.moon.utils.ToastUtil
import com.telnenor.union.app.aalogin.model.RealIdentityTokenModel
import com.telnenor.union.app.rxnetwork.ApiInfo
import com.telnenor.union.app.rxnetwork.RxMtopRequest
import com.telnenor.union.app.rxnetwork.RxMtopResponse
import com.alimamaunion.base.safejson.SafeJSONObject
import com.google.gson.Gson

class RealIdentityTokenRequest : RxMtopRequest<RealIdentityTokenModel>() {
    init {
        // Set at construction, so every instance targets this endpoint before any parameters are
        // added.
        setApiInfo(ApiInfo.REAL_IDENTITY_TOKEN)
    }

    override fun decodeResult(obj: SafeJSONObject?) : RealIdentityTokenModel? {
        // Yields null when obj is null or optJSONObject returns null for "data".
        var tokenObject = obj?.optJSONObject("data")
        // Gson parses the re-serialized string of the data object, not the object itself.
        return tokenObject?.let { Gson().fromJson(it.toString(), RealIdentityTokenModel::class.java) }
    }


    public fun requestByParams(identityParam: Map<String, String>, callback: (RealIdentityTokenModel?) -> Unit) {
        setParams(identityParam)
        sendRequest(object : RxMtopResponse<RealIdentityTokenModel>(), RxMtopRequest.RxMtopResult<RealIdentityTokenModel> {
            override fun result(response: RxMtopResponse<RealIdentityTokenModel>?) {
                if(response?.isReqSuccess.isNotTrue()) {
                    // The error is logged only if the logger service is registered.
                    UNWManager.getInstance().getService(IUNWWrapLogger::class.java)?.error("RealIdentityTokenRequest", "requestByParams", "error: ${response?.retCode} :: ${response?.retMsg}")
                    // Shows the server's message, or the fixed fallback text when retMsg is null
                    // or blank.
                    ToastUtil.showToast(MoonApplication.sApplication, response?.retMsg.takeIf { !it.isNullOrBlank() } ?: "系统异常，请稍后再试")
                }
                // Runs on both success and failure, so the callback must handle a null model.
                callback(response?.result)
            }
        })
    }
}
