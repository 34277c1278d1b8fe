/*
 * Top-level helpers for nullable booleans, catching exceptions with optional remote error
 * reporting, handing work to main or background threads through ThreadUtils, toasts, view
 * visibility, click throttling, dp/px conversion and margins. Each function first checks the
 * shared `$ipChange`. If it is non-null, the call and its arguments are passed to it, its result
 * is returned where there is one, and the function's own body is skipped.
 */
package com.telnenor.moon.extension

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUNWWrapLogger
import telnenor.com.unwbase.tools.ThreadUtils

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.telnenor.moon.MoonApplication
import com.telnenor.moon.utils.ToastUtil
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.sns.utils.LocalDisplay

/**
 * 一些工具的Kotlin功能扩展
 */

private const val TAG = "UNWKTExtension.kt"

// Hot-patch hook; when set, calls are dispatched to it
@JvmField
@Volatile
@Transient
var `$ipChange`: IpChange? = null

/**************** 工具扩展 ****************/
fun Boolean?.isTrue(): Boolean {
    `$ipChange`?.let { change ->
        return change.`ipc$dispatch`("isTrue.(Ljava/lang/Boolean;)Z", arrayOf(this)) as Boolean
    }
    // Null counts as false, so null.isTrue() returns false.
    return this == true
}

fun Boolean?.isNotTrue(): Boolean {
    `$ipChange`?.let { change ->
        return change.`ipc$dispatch`("isNotTrue.(Ljava/lang/Boolean;)Z", arrayOf(this)) as Boolean
    }
    // Null counts as not true, so null.isNotTrue() returns true.
    return this != true
}

fun tryCatch(method: () -> Unit, errorMethod: ((Exception) -> Unit)? = null) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("tryCatch.(Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V",
            arrayOf(method, errorMethod))
        return
    }
    // Only Exception subclasses are caught; Errors still propagate to the caller.
    try {
        method()
    } catch (ex: Exception) {
        Log.e(TAG, "tryCatch: ${ex.message}")
        errorMethod?.invoke(ex)
    }
}

fun tryCatchMonitor(method: () -> Unit, module: String, point: String, msgPrefix: String? = "error",
    extraErrorCode: String? = "1000", extraMap: HashMap<String, String>? = null, errorMethod: ((Exception) -> Unit)? = null) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("tryCatchMonitor.(Lkotlin/jvm/functions/Function0;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Lkotlin/jvm/functions/Function1;)V",
            arrayOf(method, module, point, msgPrefix, extraErrorCode, extraMap, errorMethod))
        return
    }
    try {
        method()
    } catch (ex: Exception) {
        Log.e(TAG, "tryCatchMonitor: ${ex.message}")
        // The callback runs before the logger report, so if errorMethod throws, the report is
        // never sent.
        errorMethod?.invoke(ex)
        // A report is sent only when an IUNWWrapLogger service is registered. With the default
        // prefix and a message "boom", the text is "error :  boom"; a null prefix or message
        // prints as "null".
        UNWManager.getInstance().getService(IUNWWrapLogger::class.java)
            ?.error(module, point, "$msgPrefix :  ${ex.message}", extraErrorCode, null, extraMap)
    }
}

fun mainThread(method: () -> Unit) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("mainThread.(Lkotlin/jvm/functions/Function0;)V", arrayOf(method))
        return
    }
    // The lambda is wrapped in a Runnable; when and on which thread it runs is decided by
    // ThreadUtils.
    ThreadUtils.runInMain(Runnable { method() })
}

fun ioThread(method: () -> Unit) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("ioThread.(Lkotlin/jvm/functions/Function0;)V", arrayOf(method))
        return
    }
    ThreadUtils.runInBackByFixThread(Runnable { method() })
}

fun ioThreadDelay(delayMillisecondsTime: Long, method: () -> Unit) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("ioThreadDelay.(JLkotlin/jvm/functions/Function0;)V", arrayOf(delayMillisecondsTime, method))
        return
    }
    // The delay is in milliseconds and is passed through unchanged.
    ThreadUtils.runInBackByScheduleThread(Runnable { method() }, delayMillisecondsTime)
}

fun singleThread(method: () -> Unit) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("singleThread.(Lkotlin/jvm/functions/Function0;)V", arrayOf(method))
        return
    }
    ThreadUtils.runInBackBySingleThread(Runnable { method() })
}


fun showToast(msg: String, isLongShow: Boolean = false) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("showToast.(Ljava/lang/String;Z)V", arrayOf(msg, isLongShow))
        return
    }
    // Uses the application context, so the toast does not depend on an Activity. Toast.makeText
    // needs a Looper thread, so background callers can wrap this in mainThread.
    Toast.makeText(MoonApplication.sApplication, msg, if (isLongShow) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun showDebugToast(msg: String) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("showDebugToast.(Ljava/lang/String;)V", arrayOf(msg))
        return
    }
    ToastUtil.showDebugToast(MoonApplication.sApplication, msg)
}

fun View?.setVisible() {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("setVisible.(Landroid/view/View;)V", arrayOf(this))
        return
    }
    // A null receiver is silently ignored.
    this?.visibility = View.VISIBLE
}

fun View?.setGone() {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("setGone.(Landroid/view/View;)V", arrayOf(this))
        return
    }
    this?.visibility = View.GONE
}

fun View?.setInvisible() {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("setInvisible.(Landroid/view/View;)V", arrayOf(this))
        return
    }
    this?.visibility = View.INVISIBLE
}

fun View?.isVisible(): Boolean {
    `$ipChange`?.let { change ->
        return change.`ipc$dispatch`("isVisible.(Landroid/view/View;)Z", arrayOf(this)) as Boolean
    }
    // Returns false for a null view, and for both INVISIBLE and GONE.
    return this?.visibility == View.VISIBLE
}

fun View.clickThrottle(ignoreTime: Int = 300, onClick: (view: View) -> Unit) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("clickThrottle.(Landroid/view/View;ILkotlin/jvm/functions/Function1;)V", arrayOf(this, ignoreTime, onClick))
        return
    }
    // Captured by this listener only, so each clickThrottle call keeps its own window. Starting at
    // 0 lets the first click through.
    var lastClickMills = 0L
    // Replaces any click listener already set on the view.
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMills = System.currentTimeMillis()
            // The window is measured from the last accepted click. With ignoreTime 300 and clicks
            // at t, t+200 and t+300, the click at t+200 is dropped and the one at t+300 runs.
            if (currentTimeMills - lastClickMills >= ignoreTime) {
                lastClickMills = currentTimeMills
                // Passes the receiver view rather than the listener's nullable argument.
                onClick(this@clickThrottle)
            }
        }
    })
}

fun Number.dp2px(): Int {
    `$ipChange`?.let { change ->
        return (change.`ipc$dispatch`("dp2px.(Ljava/lang/Number;)I", arrayOf(this)) as Number).toInt()
    }
    // The Number is converted to Float first, so Long or Double inputs may lose precision;
    // rounding follows LocalDisplay.
    return LocalDisplay.dp2px(this.toFloat())
}

fun Number.px2dp(): Int {
    `$ipChange`?.let { change ->
        return (change.`ipc$dispatch`("px2dp.(Ljava/lang/Number;)I", arrayOf(this)) as Number).toInt()
    }
    return LocalDisplay.px2dp(this.toFloat())
}

fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    `$ipChange`?.let { change ->
        change.`ipc$dispatch`("setMargins.(Landroid/view/View;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Integer;)V",
            arrayOf(this, left, top, right, bottom))
        return
    }
    // Views without MarginLayoutParams, including null layoutParams, are left unchanged without
    // error.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // A null argument keeps the current margin, so setMargins(top = 8) changes only the top
        // margin.
        left?.let { layoutParams.leftMargin = it }
        top?.let { layoutParams.topMargin = it }
        right?.let { layoutParams.rightMargin = it }
        bottom?.let { layoutParams.bottomMargin = it }
        // Assigning layoutParams again makes the view request a new layout; changing the fields
        // alone would not.
        this.layoutParams = layoutParams
    }
}
