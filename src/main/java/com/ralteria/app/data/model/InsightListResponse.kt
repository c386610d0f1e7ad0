/*
 * Insight list response whose defaults make missing fields false or null.
 */
package com.ralteria.app.data.model

data class InsightListResponse(
    val success: Boolean = false,
    val insights: List<StudyInsight>? = null
)
