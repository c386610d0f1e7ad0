package com.ralteria.app.data.network

/**
 * Signed-in account. username is optional; displayName falls back to the phone tail.
 */
data class AuthUser(
    val id: String,
    val phone: String,
    val username: String? = null
)
