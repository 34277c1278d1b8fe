/*
 * Reports how ready the device is for Bluetooth Low Energy, as one integer status sent to the
 * ability framework. onExecuteWithData calls isSupportBLE with the runtime context's Context and
 * puts the code under the key "status" in a JSONObject. It hands that finished result to the
 * callback and also returns it. isSupportBLE runs its checks in a fixed order and returns at the
 * first one that decides the answer.
 */
package com.taobao.android.tbabilitykit.ibeacon

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.taobao.android.abilitykit.AKAbilityExecuteResult
import com.taobao.android.abilitykit.AKAbilityFinishedResult
import com.taobao.android.abilitykit.AKBaseAbility
import com.taobao.android.abilitykit.AKBaseAbilityData
import com.taobao.android.abilitykit.AKIAbilityCallback
import com.taobao.android.abilitykit.AKIBuilderAbility
import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext

/**
 * 检测蓝牙模组是否开启
 * */
class TAKAbilityCheckBluetoothService : AKBaseAbility<AKUIAbilityRuntimeContext>() {

    companion object {
        const val CHECKBLUETOOTHSERVICE = "8309474823798390938L"
    }

    override fun onExecuteWithData(
        abilityData: AKBaseAbilityData?,
        abilityRuntimeContext: AKUIAbilityRuntimeContext,
        akIAbilityCallback: AKIAbilityCallback
    ): AKAbilityExecuteResult<*> {
        // The same result object is sent to the callback and also returned, so the status is
        // reported synchronously. The callback always gets CALLBACK_SUCCESS, and the BLE state is
        // carried only in the status number.
        return AKAbilityFinishedResult<AKAbilityExecuteResult<JSONObject>>(JSONObject().apply {
            this["status"] = isSupportBLE(abilityRuntimeContext.context)
        }).also {
            akIAbilityCallback.callback(CALLBACK_SUCCESS, it)
        }
    }

    //是否支持低功耗蓝牙 0 不支持，2 设备不支持BLE或系统版本不支持，3 没有相关权限, 4 支持蓝牙但没有打开， 5 支持蓝牙且已打开
    private fun isSupportBLE(context: Context): Int {
        //1.检查手机是否支持BLE
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return 2
        // Below API 18 the method skips to the final return 2. Permissions are checked only from
        // API 23 (M), where a denial of either BLUETOOTH_ADMIN or BLUETOOTH gives 3. Example: API
        // 30, both granted, adapter off gives 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //2.检查是否有用到的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_DENIED)
            ) {
                return 3
            }
            //3.检查蓝牙是否打开
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            // A null adapter yields 0.
            val adapter = bluetoothManager.adapter ?: return 0
            return if (adapter.isEnabled) 5 else 4
        }
        return 2
    }


    class Builder : AKIBuilderAbility<Any> {
        override fun build(data: Any?): TAKAbilityCheckBluetoothService {
            return TAKAbilityCheckBluetoothService()
        }
    }


}
