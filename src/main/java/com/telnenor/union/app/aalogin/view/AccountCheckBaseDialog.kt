/*
 * Base for centered dialogs that re-run the login account check when the host activity comes back
 * to the foreground. onCreateView attaches the dialog as a lifecycle observer, but only for
 * FragmentActivity hosts, and detaches it on dismiss. Between those points, autoCheck reacts to
 * each ON_RESUME.
 */
package com.telnenor.union.app.aalogin.view

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.telnenor.moon.view.BaseCenterDialog
import com.telnenor.union.app.aalogin.ILogin

abstract class AccountCheckBaseDialog(context: Activity, val login: ILogin? = null) : BaseCenterDialog(context), LifecycleObserver {

    val hostActivity = context

    /**
     * Per-instance flag, cleared by the first ON_RESUME.
     */
    private var isFirstShow = true

    @CallSuper
    override fun onCreateView(view: View) {
        if (hostActivity is FragmentActivity) {
            hostActivity.lifecycle.addObserver(this)
            // Without this, resumes after closing would still trigger checks. Any later
            // setOnDismissListener call replaces this listener.
            setOnDismissListener { hostActivity.lifecycle.removeObserver(this) }
        }

    }

    // Re-checks the account each time the host resumes, except for the first resume.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public fun autoCheck() {
        if (isFirstShow) {
            isFirstShow = false
            return
        }
        // Does nothing when login is null.
        login?.checkAccount(false)
        Log.d("AccountCheckBaseDialog", "回到页面")
    }
}
