package com.ralteria.app.data.network

/**
 * Phone-and-password sign-in.
 */
data class LoginRequest(
    val phone: String,
    val password: String
)
