/*
 * Serializable response wrapper pairing a model with a success string.
 */
package com.telnenor.moon.features.home.usergrowth.net

import java.io.Serializable

data class UserGrowthDialogEntity(
    val model: UserGrowthModel = UserGrowthModel(),
    val success: String = ""
): Serializable
