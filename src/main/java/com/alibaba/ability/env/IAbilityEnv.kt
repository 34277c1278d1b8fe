/*
 * Describes where an ability runs: a business ID, a namespace and a weakly referenced Android
 * Context. The default getContext and withContext read and write contextRef, so implementers only
 * need to supply the three properties. Both defaults first check the interface's static ipChange
 * hook and forward the call to ipc$dispatch when the hook is set.
 */
package com.alibaba.ability.env

import android.content.Context
import com.android.alibaba.ip.runtime.IpChange
import java.lang.ref.WeakReference

/**
 * 能力执行的环境，描述能力执行的业务场景（业务ID与命名空间）；
 * 上下文不在内部强持有，采用WeakReference的方式持有当前上下文实例
 */
interface IAbilityEnv {

    var businessID: String

    var namespace: String

    var contextRef:WeakReference<Context>?

    fun getContext(): Context? {
        val change = ipChange
        return if (change is IpChange) {
            change.`ipc$dispatch`("getContext.(Lcom/alibaba/ability/env/IAbilityEnv;)Landroid/content/Context;", *arrayOf<Any?>(this)) as Context?
        } else {
            // This returns null when no context was attached or when the referenced Context has
            // been collected, so callers cannot assume a live context.
            contextRef?.get()
        }
    }

    fun withContext(context: Context?): IAbilityEnv {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("withContext.(Lcom/alibaba/ability/env/IAbilityEnv;Landroid/content/Context;)Lcom/alibaba/ability/env/IAbilityEnv;", *arrayOf<Any?>(this, context)) as IAbilityEnv
        }
        // The WeakReference does not stop the Context from being collected. A null argument leaves
        // any earlier reference in place.
        context?.let {
            contextRef = WeakReference(it)
        }
        return this
    }

    companion object {
        @Transient
        @Volatile
        var ipChange: IpChange? = null
    }

}
