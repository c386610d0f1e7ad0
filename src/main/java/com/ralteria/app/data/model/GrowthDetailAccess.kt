/*
 * Access tiers for growth details, which kotlinx.serialization writes as the SerialName strings.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GrowthDetailAccess {
    @SerialName("free") FREE,
    @SerialName("deep_report") DEEP_REPORT,
    @SerialName("pro") PRO
}
