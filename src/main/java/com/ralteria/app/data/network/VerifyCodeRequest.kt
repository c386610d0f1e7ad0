package com.ralteria.app.data.network

/**
 * Membership redemption code. userId is null when logged out.
 */
data class VerifyCodeRequest(
    val code: String,
    val visitorId: String,
    val userId: String? = null
)
