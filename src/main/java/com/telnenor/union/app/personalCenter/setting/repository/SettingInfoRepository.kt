package com.telnenor.union.app.personalCenter.setting.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alimamaunion.base.safejson.SafeJSONObject
import com.google.gson.Gson
import com.telnenor.union.app.personalCenter.setting.SettingInfoModel
import com.telnenor.union.app.rxnetwork.ApiInfo
import com.telnenor.union.app.rxnetwork.RxMtopRequest
import com.telnenor.union.app.rxnetwork.RxMtopResponse

/**
 * Loads the settings page (user header and the list of setting rows) from the gateway. Every
 * answer is posted to the live data; a failed call posts null.
 */
class SettingInfoRepository {

    private val liveData = MutableLiveData<SettingInfoModel>()

    fun getLiveData(): LiveData<SettingInfoModel> = liveData

    fun requestData() {
        SettingInfoRequest().sendRequest(object : RxMtopRequest.RxMtopResult<SettingInfoModel> {
            override fun result(response: RxMtopResponse<SettingInfoModel>?) {
                liveData.value = response?.result
            }
        })
    }

    class SettingInfoRequest : RxMtopRequest<SettingInfoModel>() {
        init {
            apiInfo = API_SETTING_INFO
        }

        /**
         * Gson maps the "data" object; fields it lacks keep the model's defaults.
         */
        override fun decodeResult(obj: SafeJSONObject?): SettingInfoModel? {
            obj?.optJSONObject("data")?.let {
                return Gson().fromJson(it.toString(), SettingInfoModel::class.java)
            }
            return null
        }
    }

    companion object {
        val API_SETTING_INFO = ApiInfo("mtop.telnenor.union.user.setting.info", "1.0", false, true)
    }
}
