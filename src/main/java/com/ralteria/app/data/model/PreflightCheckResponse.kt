/*
 * Preflight verdicts with an optional alternative and config version; results itself may be null.
 */
package com.ralteria.app.data.model

data class PreflightCheckResponse(
    val results: List<PreflightVerdict>? = emptyList(),
    val alternative: PreflightAlternative? = null,
    val engineConfigVersion: String? = null,
)
