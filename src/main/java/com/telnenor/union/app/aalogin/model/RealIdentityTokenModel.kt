/*
 * Holds the token, url, ttl and expiry fields of a response; it is Serializable, and isCheckResult
 * is true only when the token is non-empty.
 */
package com.telnenor.union.app.aalogin.model

import android.text.TextUtils

import java.io.Serializable

data class RealIdentityTokenModel(
    val token: String?,
    val url: String?,
    val ttl: String?,
    val expireTimeStamp: String?
    ):Serializable {
    val isCheckResult: Boolean
    get() = !TextUtils.isEmpty(token)
}
