/*
 * Records a gap's dimension, severity, current and required text, and its fix details.
 */
package com.ralteria.app.data.model

data class PreflightGap(
    val dimension: String = "",
    val severity: String = "",
    val currentZh: String = "",
    val requiredZh: String = "",
    val fixSummaryZh: String = "",
    val fixRouteId: String? = null,
    val fixMonths: Int = 0,
)
