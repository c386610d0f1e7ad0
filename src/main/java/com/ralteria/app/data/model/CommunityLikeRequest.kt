package com.ralteria.app.data.model

/**
 * The server toggles this user's like and returns the new state.
 */
data class CommunityLikeRequest(
    val userId: String
)
