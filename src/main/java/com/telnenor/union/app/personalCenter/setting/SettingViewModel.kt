/*
 * Gives the UI its settings data through one repository and the LiveData that repository hands
 * out. postRequest only delegates to the repository, and getSettingModel returns the same LiveData
 * object on every call.
 */
package com.telnenor.union.app.personalCenter.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.telnenor.union.app.personalCenter.setting.repository.SettingInfoRepository

class SettingViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: SettingInfoRepository = SettingInfoRepository()
    /**
     * The LiveData is fetched once, at construction. The cast throws ClassCastException if the
     * repository returns a LiveData that is not a MutableLiveData.
     */
    private var mObservableData: MutableLiveData<SettingInfoModel> = repository.getLiveData() as MutableLiveData<SettingInfoModel>

    fun postRequest() {
        repository.requestData()
    }

    fun getSettingModel(): MutableLiveData<SettingInfoModel> {
        return mObservableData
    }

}
