package com.ralteria.app.data.network

/**
 * linkUrl may be an app deep link or a web address.
 */
data class AdBannerData(
    val id: String,
    val imageUrl: String? = null,
    val title: String? = null,
    val linkUrl: String? = null
)
