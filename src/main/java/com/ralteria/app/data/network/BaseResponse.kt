package com.ralteria.app.data.network

/**
 * Generic reply of the calls that only report success; message carries the server's reason.
 */
data class BaseResponse(
    val success: Boolean = false,
    val message: String? = null
)
