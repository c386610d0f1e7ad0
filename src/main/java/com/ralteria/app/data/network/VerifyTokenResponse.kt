package com.ralteria.app.data.network

/**
 * valid is false for an unknown token; user is then null.
 */
data class VerifyTokenResponse(
    val success: Boolean = false,
    val valid: Boolean = false,
    val user: AuthUser? = null,
    val message: String? = null
)
