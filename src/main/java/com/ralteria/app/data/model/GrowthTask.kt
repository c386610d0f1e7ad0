/*
 * Holds one growth task as an immutable kotlinx-serializable record, with timestamps kept as
 * ISO-8601 strings from Instant.toString().
 */
package com.ralteria.app.data.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Fields without defaults, such as id, title, whyItMatters and completionCriteria, must be present
 * when decoding; omitted createdAt and updatedAt each call Instant.now() separately, so the two
 * may differ slightly.
 */
@Serializable
data class GrowthTask(
    val id: String,
    val semanticKey: String,
    val category: GrowthTaskCategory,
    val title: String,
    val summary: String = "",
    val currentValue: String? = null,
    val targetValue: String? = null,
    val priority: GrowthTaskPriority = GrowthTaskPriority.MEDIUM,
    val status: GrowthTaskStatus = GrowthTaskStatus.NOT_STARTED,
    val dueAt: String? = null,
    val whyItMatters: String,
    val firstStep: String,
    val completionCriteria: String,
    val toolLink: String = "",
    val evidence: List<GrowthEvidence> = emptyList(),
    val userNote: String = "",
    val userEditedFields: List<String> = emptyList(),
    val source: GrowthTaskSource = GrowthTaskSource.LOCAL_RULE,
    val detailAccess: GrowthDetailAccess = GrowthDetailAccess.FREE,
    val lockedDetail: Boolean = false,
    val createdAt: String = Instant.now().toString(),
    val updatedAt: String = Instant.now().toString(),
    val completedAt: String? = null,
    val archivedAt: String? = null
)
