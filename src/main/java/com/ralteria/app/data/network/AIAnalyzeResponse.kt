package com.ralteria.app.data.network

/**
 * partial is true when the analysis stopped early; a null partial counts as complete.
 */
data class AIAnalyzeResponse(
    val success: Boolean = false,
    val summary: String? = null,
    val rejectionReasons: List<AiRejectionReason> = emptyList(),
    val fixActions: List<AiRejectionFixAction> = emptyList(),
    val partial: Boolean? = null,
    val message: String? = null
)
