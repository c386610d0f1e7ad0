package com.ralteria.app.data.model

/**
 * message defaults to null, so a response can carry only the success flag.
 */
data class CommunityBlockResponse(
    val success: Boolean,
    val message: String? = null
)
