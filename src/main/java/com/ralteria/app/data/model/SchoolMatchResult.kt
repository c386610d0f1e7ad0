/*
 * Groups match tiers into reach, match and safety lists, each nullable, with optional timestamp
 * strings.
 */
package com.ralteria.app.data.model

data class SchoolMatchResult(
    val reach: List<SchoolMatchTier>? = null,
    val match: List<SchoolMatchTier>? = null,
    val safety: List<SchoolMatchTier>? = null,
    val generatedAt: String? = null,
    val dataUpdatedAt: String? = null
)
