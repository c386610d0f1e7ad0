/*
 * Serializable origin of a growth task, encoded in JSON with the snake_case names given.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GrowthTaskSource {
    @SerialName("local_rule") LOCAL_RULE,
    @SerialName("ai") AI,
    @SerialName("user") USER,
    @SerialName("system") SYSTEM
}
