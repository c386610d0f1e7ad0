package com.ralteria.app.data.network

/**
 * sessionId is null for a new conversation.
 */
data class AIChatRequest(
    val message: String,
    val sessionId: String? = null
)
