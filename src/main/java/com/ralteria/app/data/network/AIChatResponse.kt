package com.ralteria.app.data.network

/**
 * reply is null when the request failed; message then says why.
 */
data class AIChatResponse(
    val success: Boolean = false,
    val reply: String? = null,
    val sessionId: String? = null,
    val message: String? = null
)
