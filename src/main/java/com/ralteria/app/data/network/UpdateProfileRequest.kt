package com.ralteria.app.data.network

/**
 * Only the nickname can be changed.
 */
data class UpdateProfileRequest(
    val username: String
)
