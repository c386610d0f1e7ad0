/*
 * Holds one myth-versus-truth card with a checklist, source and action link; only id, category,
 * title and summary have no defaults.
 */
package com.ralteria.app.data.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * A decoded card missing updatedAt gets the current ISO-8601 instant at decode time, not a stored
 * value.
 */
@Serializable
data class InfoGapCard(
    val id: String,
    val category: String,
    val title: String,
    val summary: String,
    val myth: String = "",
    val truth: String = "",
    val whyItMatters: String = "",
    val checklist: List<String> = emptyList(),
    val sourceLabel: String = "",
    val sourceType: InfoGapSourceType = InfoGapSourceType.EDITORIAL,
    val updatedAt: String = Instant.now().toString(),
    val actionType: InfoGapActionType = InfoGapActionType.START_ASSESSMENT,
    val actionDeepLink: String = "ralteria://assessment",
    val estimatedReadSeconds: Int = 120,
    val status: String = "active"
)
