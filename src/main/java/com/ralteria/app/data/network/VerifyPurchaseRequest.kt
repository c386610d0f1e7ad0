package com.ralteria.app.data.network

/**
 * Sent after the Alipay step with the trade number it returned. userId is null when logged out.
 */
data class VerifyPurchaseRequest(
    val tradeNo: String,
    val productId: String,
    val visitorId: String,
    val userId: String? = null
)
