/*
 * Relays results from an ability to one IOnCallbackListener, sending each kind of result (error,
 * finish, ongoing) to the matching listener method. Before touching the listener, each relay
 * method checks the class's static ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch and the listener is not called.
 */
package com.alibaba.ability.callback

import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecutingResult
import com.alibaba.ability.result.FinishResult
import com.android.alibaba.ip.runtime.IpChange

/**
 * The listener is held strongly for as long as this callback lives.
 */
open class AbilityCallback(private val listener: IOnCallbackListener) {


    fun errorCallback(result: ErrorResult) {
        val change = ipChange
        if (change is IpChange) {
            change.`ipc$dispatch`("errorCallback.(Lcom/alibaba/ability/result/ErrorResult;)V", *arrayOf<Any?>(this, result))
        } else listener.onErrorCallback(result)
    }

    fun finishCallback(result: FinishResult) {
        val change = ipChange
        if (change is IpChange) {
            // A finish result is delivered through the listener's onCallback.
            change.`ipc$dispatch`("finishCallback.(Lcom/alibaba/ability/result/FinishResult;)V", *arrayOf<Any?>(this, result))
        } else listener.onCallback(result)
    }

    fun ongoingCallback(result: ExecutingResult) {
        val change = ipChange
        if (change is IpChange) {
            change.`ipc$dispatch`("ongoingCallback.(Lcom/alibaba/ability/result/ExecutingResult;)V", *arrayOf<Any?>(this, result))
        } else listener.ongoingCallback(result)
    }

    companion object {
        @Transient
        @Volatile
        var ipChange: IpChange? = null
    }

}
