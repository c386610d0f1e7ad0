package com.ralteria.app.data.network

/**
 * orderString is handed unchanged to the Alipay SDK; tradeNo is the server's order number.
 */
data class AlipayOrderResponse(
    val success: Boolean = false,
    val orderString: String? = null,
    val tradeNo: String? = null,
    val message: String? = null
)
