package com.ralteria.app.data.network

/**
 * Reply of register and login. token is the raw Authorization value for the later auth calls.
 */
data class AuthResponse(
    val success: Boolean = false,
    val token: String? = null,
    val user: AuthUser? = null,
    val message: String? = null
)
