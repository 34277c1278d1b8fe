/*
 * Requests share text over mtop and delivers it to a callback. decodeResult pulls the string from
 * data.text, and requestByParams appends the caller's parameters before sending the request.
 */
package com.telnenor.moon.network

import com.telnenor.union.app.rxnetwork.ApiInfo
import com.telnenor.union.app.rxnetwork.RxMtopRequest
import com.telnenor.union.app.rxnetwork.RxMtopResponse
import com.telnenor.moon.extension.isNotTrue
import com.alimamaunion.base.safejson.SafeJSONObject
import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUNWWrapLogger

class FetchShareTextRequest : RxMtopRequest<String>() {

    init {
        apiInfo = ApiInfo.API_FETCH_SHARE_TEXT
    }

    override fun decodeResult(obj: SafeJSONObject?): String? {
        // A response without a data object decodes to null.
        return obj?.optJSONObject("data")?.let { it.get("text").toString() }
    }

    fun requestByParams(requestParams:Map<String,String>, callback: (text: String?) -> Unit) {

        appendParam(requestParams)

        sendRequest(object : RxMtopResponse<String?>(), RxMtopResult<String?> {
            override fun result(response: RxMtopResponse<String?>?) {
                if(response?.isReqSuccess.isNotTrue()) {
                    UNWManager.getInstance().getService(IUNWWrapLogger::class.java)
                        ?.error("FetchShareTextRequest","requestByParams","error: ${response?.retCode} :: ${response?.retMsg}" )
                }
                // Runs whether or not the request succeeded, so callers must cope with null text;
                // failures are only logged with their code and message.
                callback(response?.result)
            }
        })
    }
}
