/*
 * A concrete environment holding a business ID, a namespace (empty by default), a weak reference
 * to a Context and an untyped user object. Context lookup and attachment fall through to
 * IAbilityEnv's default methods, which read and write contextRef, so the context stays reachable
 * only while something else keeps it alive. withUserEnv and withContext return the receiver so
 * calls can be chained. Every accessor first checks this class's own static ipChange hook, which
 * is separate from the interface's hook, and returns whatever ipc$dispatch yields when the hook is
 * an IpChange.
 */
package com.alibaba.ability.env

import android.content.Context
import com.android.alibaba.ip.runtime.IpChange
import java.lang.ref.WeakReference

/**
 * 能力执行的环境，描述能力执行的业务场景（业务ID与命名空间）；
 * 上下文不在内部强持有，采用WeakReference的方式持有当前上下文实例
 */
open class AbilityEnv @JvmOverloads constructor(businessID: String, namespace: String = "") : IAbilityEnv {

    override var businessID: String = businessID
        get() {
            val change = ipChange
            return if (change is IpChange) {
                // The dispatched value is cast to non-null String, so the dispatch must return a
                // string here.
                change.`ipc$dispatch`("getBusinessID.()Ljava/lang/String;", *arrayOf<Any?>(this)) as String
            } else field
        }
        set(value) {
            val change = ipChange
            if (change is IpChange) {
                change.`ipc$dispatch`("setBusinessID.(Ljava/lang/String;)V", *arrayOf<Any?>(this, value))
            } else field = value
        }

    override var namespace: String = namespace
        get() {
            val change = ipChange
            return if (change is IpChange) {
                change.`ipc$dispatch`("getNamespace.()Ljava/lang/String;", *arrayOf<Any?>(this)) as String
            } else field
        }
        set(value) {
            val change = ipChange
            if (change is IpChange) {
                change.`ipc$dispatch`("setNamespace.(Ljava/lang/String;)V", *arrayOf<Any?>(this, value))
            } else field = value
        }

    /**
     * The property starts as null, so getContext returns null until withContext or a direct
     * assignment stores a reference.
     */
    override var contextRef: WeakReference<Context>? = null
        get() {
            val change = ipChange
            @Suppress("UNCHECKED_CAST")
            return if (change is IpChange) {
                change.`ipc$dispatch`("getContextRef.()Ljava/lang/ref/WeakReference;", *arrayOf<Any?>(this)) as WeakReference<Context>?
            } else field
        }
        set(value) {
            val change = ipChange
            if (change is IpChange) {
                change.`ipc$dispatch`("setContextRef.(Ljava/lang/ref/WeakReference;)V", *arrayOf<Any?>(this, value))
            } else field = value
        }

    /**
     * This field is not part of IAbilityEnv and can only be reached through withUserEnv and
     * getUserEnv.
     */
    private var userEnv: Any? = null


    override fun getContext(): Context? {
        val change = ipChange
        return if (change is IpChange) {
            change.`ipc$dispatch`("getContext.()Landroid/content/Context;", *arrayOf<Any?>(this)) as Context?
        } else {
            // super runs IAbilityEnv's default, which checks the interface's own ipChange hook as
            // well, so two hooks are consulted in turn.
            super.getContext()
        }
    }

    override fun withContext(context: Context?): IAbilityEnv {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("withContext.(Landroid/content/Context;)Lcom/alibaba/ability/env/IAbilityEnv;", *arrayOf<Any?>(this, context)) as IAbilityEnv
        }
        // When context is null, the existing contextRef is left in place rather than cleared.
        return super.withContext(context)
    }

    fun withUserEnv(env: Any?): AbilityEnv {
        val change = ipChange
        if (change is IpChange) {
            return change.`ipc$dispatch`("withUserEnv.(Ljava/lang/Object;)Lcom/alibaba/ability/env/AbilityEnv;", *arrayOf<Any?>(this, env)) as AbilityEnv
        }
        // This overwrites any earlier value, and passing null clears it.
        this.userEnv = env
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getUserEnv(): T? {
        val change = ipChange
        return if (change is IpChange) {
            change.`ipc$dispatch`("getUserEnv.()Ljava/lang/Object;", *arrayOf<Any?>(this)) as T?
        } else {
            // Under erasure the cast to T is unchecked. For example, if a String was stored and
            // the caller asks for getUserEnv<Int>(), no error happens here; the ClassCastException
            // comes later where the caller uses the value as Int. If nothing was stored, the
            // result is null.
            userEnv as? T
        }
    }

    companion object {
        @Transient
        @Volatile
        var ipChange: IpChange? = null
    }

}
