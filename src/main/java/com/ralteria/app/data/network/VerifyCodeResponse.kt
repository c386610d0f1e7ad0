package com.ralteria.app.data.network

/**
 * valid is false for an unknown or used code; message then says why.
 */
data class VerifyCodeResponse(
    val success: Boolean = false,
    val valid: Boolean = false,
    val productId: String? = null,
    val expiresAt: Long? = null,
    val message: String? = null
)
