package com.ralteria.app.data.network

/**
 * originalText quotes the weak spot, category groups it, explanation says why it hurts.
 */
data class AiRejectionReason(
    val originalText: String,
    val category: String,
    val explanation: String? = null
)
