/*
 * Holds one account-status check result as a serializable record and turns its string codes into
 * boolean decisions. The status field selects normal, register or frozen, and abnormalPopupType
 * separately selects which abnormal prompt applies.
 */
package com.telnenor.union.app.aalogin.model

import android.text.TextUtils
import java.io.Serializable

/**
 * 授权帐号状态检查数据Model
 */
data class CheckAccountModel(
        /**
         * 会员用户ID，为空时视为不正常。
         */
        val memberId: String?,

        /**
         * 账户状态，0：正常 , 1：需要注册，2：冻结
         */
        var status: String?,

        val taobaoNumId: String?,

        /**
         * 异常错误码信息，0 表示无异常
         */
        var abnormalCode: String? = "0",

        /**
         * 账户异常描述信息
         */
        var abnormalDecsForApp: String?,

        /**
         * 账户异常时标题
         */
        var abnormalTitle: String?,

        /**
         * 账户异常提示类型
         * 1：支付宝授权异常
         * 2：需要描述提示
         * 3：需要退出登录
         */
        var abnormalPopupType: String?,

        /**
         * 按钮标题
         */
        var actionTitle: String?,

        /**
         * 按钮跳转链接
         */
        var targetUrl: String?,

        /**
         * 左侧按钮标题
         */
        var leftActionTitle: String?,
        /**
         * 左侧按钮跳转链接
         */
        var leftTargetUrl: String?
) : Serializable {

    fun toShowShortString() = "status=${status}, abnormalCode=${abnormalCode}, abnormalPopupType=${abnormalPopupType}"

    fun isMemberIdNormal(): Boolean = !TextUtils.isEmpty(memberId)

    /**
     * A null or empty id yields 0, while a non-numeric id such as "12a" makes toLong throw
     * NumberFormatException.
     */
    fun getMemberLongId(): Long {
        return if (memberId != null && isMemberIdNormal()) {
            memberId.toLong()
        } else {
            0L
        }
    }

    /**
     * Checks only that status is present, so "5" passes here yet matches none of the status
     * predicates below.
     */
    fun isNormalResultCheck() = !TextUtils.isEmpty(status)

    /**
     * Both must be "0": status "0" with abnormalCode "2" or null is not normal.
     */
    fun isStatusNormal() = TextUtils.equals(status, "0") && TextUtils.equals(abnormalCode, "0")

    /**
     * status 为 1 且 abnormalCode 为 0 时需要注册。
     */
    fun isNeedRegister() = TextUtils.equals(status, "1") && TextUtils.equals(abnormalCode, "0")

    /**
     * Ignores abnormalCode, unlike the two checks above, so status "2" means frozen whatever the
     * code.
     */
    fun isAccountFreezing() = TextUtils.equals(status, "2")

    fun isErrorAlipayAuth() = TextUtils.equals(abnormalPopupType, "1")

    fun isNeedDescTip() = TextUtils.equals(abnormalPopupType, "2")

    fun isErrorToLoginOut() = TextUtils.equals(abnormalPopupType, "3")

}
