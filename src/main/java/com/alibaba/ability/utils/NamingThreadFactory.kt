/*
 * Creates threads for an executor, naming each one with the prefix plus a running number and
 * giving it the configured priority. When the companion's `$ipChange` is set, thread creation is
 * handed to it instead.
 */
package com.alibaba.ability.utils

import com.android.alibaba.ip.runtime.IpChange

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamingThreadFactory @JvmOverloads constructor(
        private val prefix: String,
        /**
         * Code defined Priority
         */
        private val prior: Int = Thread.NORM_PRIORITY) : ThreadFactory {
    /**
     * Shared by every thread this factory makes. incrementAndGet numbers them from 1, so prefix
     * "io" gives io-1, then io-2, even under concurrent calls.
     */
    private val mCount = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        `$ipChange`?.let { change ->
            return change.`ipc$dispatch`("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", arrayOf(this, r)) as Thread
        }
        val thread = Thread(r)
        thread.priority = prior
        thread.name = "$prefix-${mCount.incrementAndGet()}"
        return thread
    }

    companion object {
        // Hot-patch hook; when set, calls are dispatched to it
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
