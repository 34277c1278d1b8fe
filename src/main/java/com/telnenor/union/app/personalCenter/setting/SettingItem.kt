/*
 * Serializable description of one setting row: a name, optional right-side text, a jump URL and an
 * integer type compared against the constants below.
 */
package com.telnenor.union.app.personalCenter.setting

import java.io.Serializable

data class SettingItem (
    val jumpUrl: String = "",
    val name: String = "",
    val rightStr: String? = "",
    val type: Int = 0
): Serializable{
    /**
     * The default type of 0 matches none of these constants.
     */
    companion object{
        const val TYPE_EXIT = 1
        const val TYPE_UPDATE_VERSION = 2

        const val TYPE_PERSONAL_RECOMMENDATION = 3

        // 个人信息收集清单
        const val TYPE_PRIVACY_LIST = 4
    }
}
