/*
 * Serializable bean holding strings that describe an abnormal state: code, description for the
 * app, titles, target URL and status, each empty by default.
 */
package com.telnenor.union.app.aalogin.model

import com.android.alibaba.ip.runtime.IpChange

import java.io.Serializable

class AbnormalConfigModel : Serializable {
    var abnormalCode = ""

    var abnormalDecsForApp = ""

    var abnormalTitle = ""

    var actionTitle = ""

    var targetUrl = ""

    var status = ""
    companion object {
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null
    }
}
