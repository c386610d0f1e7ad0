/*
 * One matched school program with an integer score and a reason, where the other fields may be
 * null.
 */
package com.ralteria.app.data.model

data class SchoolMatchTier(
    val school: String,
    val program: String,
    val country: String? = null,
    val matchScore: Int,
    val reason: String,
    val risk: String? = null,
    val improvementSuggestion: String? = null,
    val deadline: String? = null,
    val locked: Boolean? = null,
    val source: String? = null
) {
    /**
     * Recomputed on each read by joining school and program with no separator, so school "A" with
     * program "B" gives "AB".
     */
    val id: String get() = "$school$program"
}
