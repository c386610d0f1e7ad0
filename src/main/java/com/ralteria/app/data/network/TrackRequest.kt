package com.ralteria.app.data.network

/**
 * One analytics event. timestamp is epoch milliseconds on the device.
 */
data class TrackRequest(
    val eventType: String,
    val payload: Map<String, Any?> = emptyMap(),
    val context: String? = null,
    val visitorId: String,
    val userId: String? = null,
    val platform: String = "android",
    val timestamp: Long
)
