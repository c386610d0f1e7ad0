package com.ralteria.app.data.network

/**
 * banners is empty when nothing is scheduled.
 */
data class AdBannerResponse(
    val success: Boolean = false,
    val banners: List<AdBannerData> = emptyList()
)
