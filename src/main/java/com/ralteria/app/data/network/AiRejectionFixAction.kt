package com.ralteria.app.data.network

/**
 * priority is "high", "medium" or "low".
 */
data class AiRejectionFixAction(
    val action: String,
    val priority: String
)
