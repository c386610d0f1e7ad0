/*
 * Serializable record of one evidence entry; a new id and creation timestamp are filled in when
 * omitted.
 */
package com.ralteria.app.data.model

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * createdAt holds the ISO-8601 text of Instant, such as 2024-01-01T00:00:00Z.
 */
@Serializable
data class GrowthEvidence(
    val id: String = UUID.randomUUID().toString(),
    val type: String,
    val note: String,
    val value: String? = null,
    val createdAt: String = Instant.now().toString()
)
