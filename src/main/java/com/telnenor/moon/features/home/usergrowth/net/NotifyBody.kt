/*
 * Serializable notification payload: title, subtitle, text, image, jump URL and popup duration,
 * all defaulted.
 */
package com.telnenor.moon.features.home.usergrowth.net

import java.io.Serializable

data class NotifyBody(
    val content: String="",
    val jumpUrl: String="",
    val mainImg: String="",
    // 弹窗时长
    val popUpDuration: String="-1",
    val subTitle: String="",
    val title: String="",
): Serializable
