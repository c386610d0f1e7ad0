package com.ralteria.app.data.network

/**
 * username is optional; without it the account shows the phone tail.
 */
data class RegisterRequest(
    val phone: String,
    val password: String,
    val username: String? = null
)
