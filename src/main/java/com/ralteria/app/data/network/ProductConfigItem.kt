package com.ralteria.app.data.network

/**
 * One purchasable product. durationDays is null for lifetime products; price is in yuan.
 */
data class ProductConfigItem(
    val id: String,
    val name: String,
    val price: Double,
    val durationDays: Int? = null,
    val description: String? = null
)
