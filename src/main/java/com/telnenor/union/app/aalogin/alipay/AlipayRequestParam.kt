/*
 * Carries the four values buildInitParams puts into the auth map.
 */
package com.telnenor.union.app.aalogin.alipay

data class AlipayRequestParam (
    val appId: String,
    val pid: String,
    val scope: String,
    val targetId: String
)
