package com.ralteria.app.data.model

/**
 * blockerId and reason are nullable, so a logged-out block names only the blocked user.
 */
data class CommunityBlockRequest(
    val blockedUserId: String,
    val blockerId: String?,
    val reason: String?
)
