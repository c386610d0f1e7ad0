package com.ralteria.app.data.network

/**
 * verified is true only for a paid trade; expiresAt is epoch milliseconds.
 */
data class VerifyPurchaseResponse(
    val success: Boolean = false,
    val verified: Boolean = false,
    val productId: String? = null,
    val expiresAt: Long? = null,
    val message: String? = null
)
