/*
 * Decides whether a URL should be opened in another app and, if so, launches it. isHitApps claims
 * moon-scheme openBrowser links, whose url query parameter becomes the real target, and URLs whose
 * scheme is in the shared SUPPORT_APP_SCHEMA allow-list. jumpApp starts an ACTION_VIEW activity
 * when one resolves. Otherwise it falls back to downgradeJumpBrowser, which opens only http or
 * https URLs and shows a toast for anything else.
 */
package com.telnenor.moon.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.telnenor.moon.utils.ToastUtil

class ThirdAppJump {
    companion object {
        /**
         * Mutable allow-list of external app schemes, read by both isHitApps and
         * isAllowedBrowserTarget; it starts with dingtalk, market and tbopen.
         */
        @JvmField
        val SUPPORT_APP_SCHEMA = arrayListOf(
            DING_DING,
            MARKET,
            TB_OPEN
        )
        private const val DING_DING = "dingtalk"
        private const val TB_OPEN = "tbopen"
        private const val MOON = "moon"
        private const val OPEN_BROWSER = "openBrowser"
        private const val MARKET = "market"

        @JvmStatic
        fun updateAppList(appList: List<String>?) {
            // A null list keeps the current schemes, while an empty list leaves the allow-list
            // branch matching nothing.
            if (appList != null) {
                SUPPORT_APP_SCHEMA.clear()
                SUPPORT_APP_SCHEMA.addAll(appList)
            }
        }

        @JvmStatic
        fun isHitApps(url: String?, context: Context?): Boolean {
            try {
                if (url.isNullOrBlank()) {
                    return false
                }
                var uri = Uri.parse(url)
                // True means the URL was claimed here, not that an app opened; it is returned even
                // when context is null.
                when {
                    TextUtils.equals(uri.scheme, MOON) -> {
                        if ((uri.host + uri.path).contains(OPEN_BROWSER)) {
                            if (uri.getQueryParameter("url") != null) {
                                uri = Uri.parse(uri.getQueryParameter("url"))
                                // A target whose scheme is neither http, https nor allow-listed is
                                // claimed without being opened.
                                if (!isAllowedBrowserTarget(uri)) {
                                    return true
                                }
                            }
                            if (context != null) {
                                jumpApp(context, uri)
                            }
                            return true
                        } else {
                            return false
                        }
                    }
                    SUPPORT_APP_SCHEMA.contains(uri.scheme) -> {
                        if (context != null) {
                            jumpApp(context, uri)
                        }
                        return true
                    }
                    else -> return false
                }
            } catch (e: Exception) {
                return false
            }
        }

        private fun isAllowedBrowserTarget(uri: Uri): Boolean {
            val scheme = uri.scheme ?: return false
            return scheme.equals("http", ignoreCase = true) ||
                    scheme.equals("https", ignoreCase = true) ||
                    SUPPORT_APP_SCHEMA.contains(scheme)
        }

        /**
         * Resolving activities first sends a missing handler to the browser fallback instead of
         * failing; NEW_TASK lets a non-activity context start the activity.
         */
        private fun jumpApp(context: Context, uri: Uri)  {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // 显示隐式跳转
                val resolves = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                // 存在可以处理的组件
                if (resolves.isNotEmpty()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    // 不存在可以处理的组件,降级使用浏览器打开
                    downgradeJumpBrowser(context, uri)
                }
            } catch (e: Exception) {
                // 不存在可以处理的组件,降级使用浏览器打开
                downgradeJumpBrowser(context, uri)
            }
        }

        /**
         * 跳转浏览器
         */
        private fun downgradeJumpBrowser(context: Context, uri: Uri) {
            // Only web schemes can go to a browser, so a tbopen link with no installed app shows a
            // toast instead; launch errors are swallowed.
            try {
                // 必须scheme为http或者https才能通过浏览器打开
                if (TextUtils.equals(uri.scheme, "http") || TextUtils.equals(
                        uri.scheme,
                        "https"
                    )) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } else {
                    ToastUtil.toast(context, "您没有安装此APP")
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Returns true only when an activity resolves and starting it does not throw; when it
         * succeeds it also launches that activity.
         */
        @JvmStatic
        fun isAppInstall(context: Context, uri: Uri):Boolean {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // 显示隐式跳转
                val resolves = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                // 存在可以处理的组件
                if (resolves.isNotEmpty()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    // 不存在可以处理的组件
                    return false
                }
            } catch (e: Exception) {
                return false
            }
            return true
        }
    }
}
