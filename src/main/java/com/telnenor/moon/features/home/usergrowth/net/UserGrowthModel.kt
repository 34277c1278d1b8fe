/*
 * Holds a serializable growth-center notification payload whose show flag is kept as a string,
 * with two task key constants in the companion.
 */
package com.telnenor.moon.features.home.usergrowth.net

import android.text.TextUtils
import java.io.Serializable

data class UserGrowthModel(
    val enableShow : String = "",
    val notifyBody: NotifyBody = NotifyBody(),
    val notifyScene : String = "",
    val notifySubType : String = ""
): Serializable {
    companion object {
        const val KEY_GROWTH_CENTER_NEW_USER_TASK = "GROWTH_CENTER_NEW_USER_TASK"
        const val KEY_GROWTH_CENTER_ACTIVE_TASK = "GROWTH_CENTER_ACTIVE_TASK"
    }

    /**
     * True only for the exact lowercase string "true"; the empty default, "TRUE" or "1" all give
     * false.
     */
    val isEnableShow get() = TextUtils.equals("true", enableShow)
}
