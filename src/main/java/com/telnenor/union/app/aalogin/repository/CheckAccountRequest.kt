/*
 * Sends the CHECK_ACCOUNT request with a scene code and an action code, which defaults to login,
 * and delivers a CheckAccountModel to a required callback. The response handler logs and toasts
 * failures. It then sets an empty abnormalCode to "0" before the callback sees the result.
 * decodeResult parses the "data" object with Gson and returns null when that object is absent.
 */
package com.telnenor.union.app.aalogin.repository

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUNWWrapLogger

import android.text.TextUtils

import com.telnenor.moon.MoonApplication
import com.telnenor.moon.extension.isNotTrue
import com.telnenor.moon.utils.ToastUtil
import com.telnenor.union.app.aalogin.model.CheckAccountModel
import com.telnenor.union.app.rxnetwork.ApiInfo
import com.telnenor.union.app.rxnetwork.RxMtopRequest
import com.telnenor.union.app.rxnetwork.RxMtopResponse
import com.alimamaunion.base.safejson.SafeJSONObject
import com.google.gson.Gson

class CheckAccountRequest : RxMtopRequest<CheckAccountModel>() {
    init {
        apiInfo = ApiInfo.CHECK_ACCOUNT
    }

    fun requestByParams(
        actionCode: String = ACTION_CODE_LOGIN, callback: (result: CheckAccountModel?) -> Unit
    ) {
        appendParam("sceneCode", SCENE_CODE_APP)
        // Callers may pass ACTION_CODE_CHECK instead of the login default, and the value is sent
        // as given.
        appendParam("actionCode", actionCode)

        sendRequest(object : RxMtopResponse<CheckAccountModel>(),
            RxMtopResult<CheckAccountModel> {
            override fun result(response: RxMtopResponse<CheckAccountModel>?) {
                if (response?.isReqSuccess.isNotTrue()) {
                    UNWManager.getInstance().getService(IUNWWrapLogger::class.java)?.error(
                        "CheckAccountRequest", "requestByParams",
                        "error: ${response?.retCode} :: ${response?.retMsg}"
                    )
                    ToastUtil.showToast(
                        MoonApplication.sApplication, if (response?.retMsg.isNullOrBlank()) "系统异常，请稍后再试"
                        else response?.retMsg
                    )
                }

                // This also runs after the failure branch. An abnormalCode of "" or null becomes
                // "0", while "3" stays "3", so callers always see a non-empty code. When the
                // response or its result is null, the assignment is skipped.
                response?.result?.abnormalCode =
                    if (TextUtils.isEmpty(
                            response?.result?.abnormalCode
                        )
                    ) "0" else response?.result?.abnormalCode
                callback.invoke(response?.result)
            }
        })
    }

    override fun decodeResult(obj: SafeJSONObject?): CheckAccountModel? {
        obj?.optJSONObject("data")?.let {
            return Gson().fromJson(
                it.toString(), CheckAccountModel::class.java
            )
        }
        return null
    }

    companion object {
        const val SCENE_CODE_APP = "APP"
        const val ACTION_CODE_CHECK = "check" // Action code: check
        const val ACTION_CODE_LOGIN = "login" // Action code: login
    }
}
