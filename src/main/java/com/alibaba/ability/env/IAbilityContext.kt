/*
 * Defines the context carried along an ability call chain: an environment, a weakly held invoking
 * view, a user object and a string-keyed map of user data. Implementers supply the storage
 * properties, and the default methods read and fill them, creating the map on the first
 * withUserData. The with-methods return the receiver for chaining. Each default method first
 * checks the interface's static ipChange hook and forwards the call to ipc$dispatch when the hook
 * holds an IpChange.
 */
package com.alibaba.ability.env

import android.view.View
import com.android.alibaba.ip.runtime.IpChange
import java.lang.ref.WeakReference

/**
 * 能力上下文，承载整个能力调用链环境的业务信息
 */
interface IAbilityContext {

    var env: IAbilityEnv?

    fun getAbilityEnv(): IAbilityEnv {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("getAbilityEnv.(Lcom/alibaba/ability/env/IAbilityContext;)Lcom/alibaba/ability/env/IAbilityEnv;", *arrayOf<Any?>(this)) as IAbilityEnv
        }
        // The !! throws NullPointerException if env was never set, so callers that may lack an
        // environment should read env directly.
        return env!!
    }

    var invokeViewRef: WeakReference<View>?

    fun getInvokeView(): View? {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("getInvokeView.(Lcom/alibaba/ability/env/IAbilityContext;)Landroid/view/View;", *arrayOf<Any?>(this)) as View?
        }
        // The result is null both when no view was attached and when the attached view has been
        // garbage collected.
        return invokeViewRef?.get()
    }

    fun withInvokeView(view: View?): IAbilityContext {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("withInvokeView.(Lcom/alibaba/ability/env/IAbilityContext;Landroid/view/View;)Lcom/alibaba/ability/env/IAbilityContext;", *arrayOf<Any?>(this, view)) as IAbilityContext
        }
        // When view is null, the previous reference is kept rather than cleared.
        view?.let {
            invokeViewRef = WeakReference(it)
        }
        return this
    }

    var userContext: Any?

    var userDataMap: MutableMap<String, Any>?

    /**
     * 记录用户的定制信息
     */
    fun withUserData(key: String, data: Any): IAbilityContext {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("withUserData.(Lcom/alibaba/ability/env/IAbilityContext;Ljava/lang/String;Ljava/lang/Object;)Lcom/alibaba/ability/env/IAbilityContext;", *arrayOf<Any?>(this, key, data)) as IAbilityContext
        }
        if (userDataMap == null) {
            // LinkedHashMap keeps keys in insertion order. A repeated key replaces its value but
            // keeps its original position.
            userDataMap = LinkedHashMap()
        }
        userDataMap!!.put(key, data)
        return this
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> getUserData(key: String): T? {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("getUserData.(Lcom/alibaba/ability/env/IAbilityContext;Ljava/lang/String;)Ljava/lang/Object;", *arrayOf<Any?>(this, key)) as T?
        }
        // A missing map or key gives null. A wrong T is not caught here but fails later where the
        // caller uses the value, because the generic cast is unchecked.
        return userDataMap?.get(key) as? T
    }

    companion object {
        @Transient
        @Volatile
        var ipChange: IpChange? = null
    }


}
