/*
 * Requests user-growth dialog data for a named scene and delivers the parsed entity through a
 * callback. requestData appends the scene as a parameter and sends the request, and decodeResult
 * maps the response's data object to the entity with Gson.
 */
package com.telnenor.moon.features.home.usergrowth.net

import telnenor.com.unwbase.net.RxMtopResponse
import android.text.TextUtils
import android.util.Log
import com.telnenor.union.app.rxnetwork.ApiInfo
import com.telnenor.union.app.rxnetwork.RxMtopRequest
import com.alimamaunion.base.safejson.SafeJSONObject
import com.google.gson.Gson

class UserGrowthDialogRequest :
    RxMtopRequest<UserGrowthDialogEntity>() {

    companion object{
        //主页进入成长中心页面
        const val KEY_HOME_GROWTH_CENTER_ENTER="HOME_GROWTH_CENTER_ENTER"
        //成长中心页面退出
        const val KEY_GROWTH_CENTER_PAGE_QUIT="GROWTH_CENTER_PAGE_QUIT"
    }

    init {
        apiInfo = ApiInfo.API_USER_GROWTH_INFO
    }

    override fun decodeResult(obj: SafeJSONObject?): UserGrowthDialogEntity? {
        Log.e("UserGrowthDialogRequest",obj.toString())
        // A null object or a missing data key yields null rather than an exception.
        return obj?.optJSONObject("data")?.let {
            Gson().fromJson(it.toString(), UserGrowthDialogEntity::class.java)
        }
    }

    fun requestData(notifyScene: String, callback: (UserGrowthDialogEntity?) -> Unit) {
        // An empty scene skips the request and reports null immediately.
        if(TextUtils.isEmpty(notifyScene)){
            callback.invoke(null)
            return
        }
        appendParam("notifyScene",notifyScene)
        sendRequest(object : RxMtopResponse<UserGrowthDialogEntity>(),
            RxMtopRequest.RxMtopResult<UserGrowthDialogEntity> {
            override fun result(response: com.telnenor.union.app.rxnetwork.RxMtopResponse<UserGrowthDialogEntity>?) {
                // A null response also reaches the callback as null.
                callback.invoke(response?.result)
            }
        })
    }
}
