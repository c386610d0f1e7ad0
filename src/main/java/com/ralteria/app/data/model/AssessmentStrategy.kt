/*
 * A serializable strategy that keeps reach, match and safety ratios as strings, plus a principle.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssessmentStrategy(
    val reachRatio: String,
    val matchRatio: String,
    val safetyRatio: String,
    val principle: String
)
