/*
 * Creates ability instances by reflection from a stored class and carries a mutable lifecycle
 * number, which defaults to 4. Before running its own body, every member checks the class's static
 * ipChange hook. If the hook holds an IpChange, the call goes to ipc$dispatch instead.
 */
package com.alibaba.ability.builder

import com.alibaba.ability.IAbility
import com.android.alibaba.ip.runtime.IpChange

open class AbilityBuilder<T : IAbility> @JvmOverloads constructor(private val abilityClass: Class<T>, lifeCycle: Int = 4) : IAbilityBuilder {

    override var lifeCycle: Int = lifeCycle
        get() {
            val change = ipChange
            return if (change is IpChange) {
                (change.`ipc$dispatch`("getLifeCycle.()I", *arrayOf<Any?>(this)) as Number).toInt()
            } else field
        }
        set(value) {
            val change = ipChange
            if (change is IpChange) {
                change.`ipc$dispatch`("setLifeCycle.(I)V", *arrayOf<Any?>(this, value))
            } else field = value
        }

    override fun build(): T? {
        return try {
            // newInstance needs an accessible no-argument constructor. Any Throwable it raises,
            // such as a missing constructor or a throwing initializer, turns into a null result,
            // so callers must handle null.
            abilityClass.newInstance()
        } catch (e: Throwable) {
            null
        }
    }

    companion object {
        @Transient
        @Volatile
        var ipChange: IpChange? = null
    }

}
