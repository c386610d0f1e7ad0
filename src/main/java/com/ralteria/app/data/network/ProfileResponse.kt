package com.ralteria.app.data.network

/**
 * user is null when the token is unknown or expired.
 */
data class ProfileResponse(
    val success: Boolean = false,
    val user: AuthUser? = null,
    val message: String? = null
)
