/*
 * Serializable source kinds, written to JSON as the snake_case names given, e.g. ai_synthesis for
 * AI_SYNTHESIS.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InfoGapSourceType {
    @SerialName("official") OFFICIAL,
    @SerialName("editorial") EDITORIAL,
    @SerialName("experience") EXPERIENCE,
    @SerialName("ai_synthesis") AI_SYNTHESIS
}
