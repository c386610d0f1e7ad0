/*
 * Serializable record pairing a country with a fit level and a free-text note.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssessmentCountryFit(
    val country: String,
    val fitLevel: String,
    val note: String
)
