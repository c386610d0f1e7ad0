package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

// Time frame
@Serializable
data class AssessmentActionHorizon(
    val days30: List<String> = emptyList(),
    val days90: List<String> = emptyList(),
    val days180: List<String> = emptyList(),
)
