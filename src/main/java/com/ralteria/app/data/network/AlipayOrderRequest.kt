package com.ralteria.app.data.network

/**
 * planId is set for membership plans, null for one-off products.
 */
data class AlipayOrderRequest(
    val productId: String,
    val visitorId: String,
    val planId: String? = null,
    val userId: String? = null
)
