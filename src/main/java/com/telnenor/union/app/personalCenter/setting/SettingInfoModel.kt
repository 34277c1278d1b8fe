/*
 * Serializable holder pairing the user's info with the setting item list, defaulting to a fresh
 * MyUserInfoVO and an empty list.
 */
package com.telnenor.union.app.personalCenter.setting

import com.telnenor.union.app.personalCenter.model.MyUserInfoVO
import java.io.Serializable

data class SettingInfoModel (
    val myUserInfo: MyUserInfoVO = MyUserInfoVO(),
    val settingItemList: List<SettingItem> = listOf<SettingItem>()
): Serializable
