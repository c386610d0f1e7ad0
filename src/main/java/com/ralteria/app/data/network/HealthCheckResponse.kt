package com.ralteria.app.data.network

/**
 * status is "ok" when the server is up; timestamp is epoch milliseconds on the server.
 */
data class HealthCheckResponse(
    val status: String? = null,
    val timestamp: Long? = null
)
