package com.ralteria.app.data.network

/**
 * action is "impression", "click" or "close".
 */
data class AdPopupTrackRequest(
    val popupId: String,
    val action: String,
    val visitorId: String? = null
)
