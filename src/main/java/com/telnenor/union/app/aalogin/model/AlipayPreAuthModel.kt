package com.telnenor.union.app.aalogin.model

import android.text.TextUtils

import com.android.alibaba.ip.runtime.IpChange

import java.io.Serializable

/**
 * Immutable Serializable holder for pre-auth parameters; hasGranted is a string flag defaulting to
 * "false".
 */
data class AlipayPreAuthModel(val appId: String, val pid: String, val scope: String, val state: String, val hasGranted:String="false"): Serializable {

    /**
     * Returns true only when appId, pid and scope are all non-empty; state and hasGranted are not
     * checked, so an empty state still passes.
     */
    fun isCheckResult(): Boolean {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pid) && !TextUtils.isEmpty(scope)
    }
    companion object {
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null
    }
}
