/*
 * Contract for factories that produce an IAbility on demand, possibly null, and expose a
 * read-write lifecycle number.
 */
package com.alibaba.ability.builder

import com.alibaba.ability.IAbility

interface IAbilityBuilder {
    var lifeCycle: Int

    fun build(): IAbility?
}
