package com.ralteria.app.data.network

/**
 * products keeps the server order.
 */
data class ProductConfigResponse(
    val success: Boolean = false,
    val products: List<ProductConfigItem> = emptyList()
)
