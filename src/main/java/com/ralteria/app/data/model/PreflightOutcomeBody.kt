/*
 * Bundles a required profile and country with a nullable route identifier; no field has a default.
 */
package com.ralteria.app.data.model

data class PreflightOutcomeBody(
    val profile: StudyProfile,
    val country: String,
    val routeId: String?,
)
