package com.ralteria.app.data.network

/**
 * expiresAt is epoch milliseconds, null when the user has never been a member.
 */
data class MembershipStatusResponse(
    val success: Boolean = false,
    val isMember: Boolean = false,
    val productId: String? = null,
    val expiresAt: Long? = null,
    val message: String? = null
)
