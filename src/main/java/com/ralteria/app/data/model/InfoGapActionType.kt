/*
 * Serializable action kinds, encoded with snake_case JSON names such as start_assessment.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InfoGapActionType {
    @SerialName("start_assessment") START_ASSESSMENT,
    @SerialName("open_tool") OPEN_TOOL,
    @SerialName("open_insight") OPEN_INSIGHT
}
