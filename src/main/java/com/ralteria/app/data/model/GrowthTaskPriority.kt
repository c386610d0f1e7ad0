/*
 * Ranks task priority from CRITICAL down to LOW, serialized as lowercase names, each with a short
 * display title.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GrowthTaskPriority {
    @SerialName("critical") CRITICAL,
    @SerialName("high") HIGH,
    @SerialName("medium") MEDIUM,
    @SerialName("low") LOW;

    val title: String
        get() = when (this) {
            CRITICAL -> "紧急"
            HIGH -> "高"
            MEDIUM -> "中"
            LOW -> "低"
        }
}
