/*
 * Serializable bean pairing a status and abnormal code with a popup limit type and count, all kept
 * as strings.
 */
package com.telnenor.union.app.aalogin.model

import com.alibaba.fastjson.annotation.JSONField
import com.android.alibaba.ip.runtime.IpChange

import java.io.Serializable

class AbnormalPopupLimitModel : Serializable {
    var status = ""

    var abnormalCode = ""

    /**
     * fastjson reads these two from snake_case keys; the count keeps its default "1" when the key
     * is absent.
     */
    @field:JSONField(name = "abnormal_popup_limit_type")
    var abnormalPopupLimitType: String = ""

    @field:JSONField(name = "abnormal_popup_limit_count")
    var abnormalPopupLimitCount = "1"
    companion object {
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null
    }
}
