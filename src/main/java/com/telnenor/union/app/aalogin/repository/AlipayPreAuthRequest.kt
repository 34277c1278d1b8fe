/*
 * Sends the ALIPAY_PRE_AUTH request with a fixed sceneCode and hands the decoded model to an
 * optional callback. decodeResult turns the response's "data" object into an AlipayPreAuthModel
 * with Gson. The anonymous result handler logs and toasts any failure before passing on whatever
 * result exists.
 */
package com.telnenor.union.app.aalogin.repository

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUNWWrapLogger

import com.telnenor.moon.MoonApplication
import com.telnenor.moon.extension.isNotTrue
import com.telnenor.moon.utils.ToastUtil
import com.telnenor.union.app.aalogin.model.AlipayPreAuthModel
import com.telnenor.union.app.rxnetwork.ApiInfo
import com.telnenor.union.app.rxnetwork.RxMtopRequest
import com.telnenor.union.app.rxnetwork.RxMtopResponse
import com.alimamaunion.base.safejson.SafeJSONObject
import com.google.gson.Gson

class AlipayPreAuthRequest : RxMtopRequest<AlipayPreAuthModel>() {
    init {
        // Set at construction, so each request built from this class targets the same API.
        apiInfo = ApiInfo.ALIPAY_PRE_AUTH
    }

    fun requestByParams(callback: ((result: AlipayPreAuthModel?) -> Unit)?) {
        appendParam("sceneCode", "APP")

        sendRequest(object : RxMtopResponse<AlipayPreAuthModel>(),
            RxMtopResult<AlipayPreAuthModel> {
            override fun result(response: RxMtopResponse<AlipayPreAuthModel>?) {
                // The failure branch falls through, so the callback runs on both success and
                // failure.
                if (response?.isReqSuccess.isNotTrue()) {
                    UNWManager.getInstance().getService(IUNWWrapLogger::class.java)?.error(
                        "AlipayPreAuthRequest", "requestByParams",
                        "error: ${response?.retCode} :: ${response?.retMsg}"
                    )
                    // Shows the server's message, or the fixed fallback text when retMsg is null
                    // or blank.
                    ToastUtil.showToast(
                        MoonApplication.sApplication, if (response?.retMsg.isNullOrBlank()) "系统异常，请稍后再试"
                        else response?.retMsg
                    )
                }
                callback?.invoke(response?.result)
            }
        })
    }

    override fun decodeResult(obj: SafeJSONObject?): AlipayPreAuthModel? {
        // A null obj or a missing "data" object yields null instead of a model.
        obj?.optJSONObject("data")?.let {
            return Gson().fromJson(
                it.toString(), AlipayPreAuthModel::class.java
            )
        }
        return null
    }

}
