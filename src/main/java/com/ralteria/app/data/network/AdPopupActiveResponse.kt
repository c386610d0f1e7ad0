package com.ralteria.app.data.network

/**
 * popup is null when none is active for this platform, version and membership.
 */
data class AdPopupActiveResponse(
    val success: Boolean = false,
    val popup: AdPopupData? = null
)
