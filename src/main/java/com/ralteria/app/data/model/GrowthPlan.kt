/*
 * Holds a serializable growth plan with its tasks, completion rate and timestamps; every field
 * except id has a default.
 */
package com.ralteria.app.data.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class GrowthPlan(
    val id: String,
    val assessmentId: String? = null,
    val profileVersion: Int = 1,
    val tasks: List<GrowthTask> = emptyList(),
    val completionRate: Double = 0.0,
    val generatedAt: String = Instant.now().toString(),
    val updatedAt: String = Instant.now().toString(),
    val lastReassessedAt: String? = null,
    val schemaVersion: Int = 1
)
