package com.ralteria.app.data.network

/**
 * action is "impression" or "click".
 */
data class AdBannerTrackRequest(
    val bannerId: String,
    val action: String,
    val visitorId: String? = null
)
