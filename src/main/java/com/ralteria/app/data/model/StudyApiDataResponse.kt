/*
 * Generic response envelope pairing a success flag with optional data, message and code.
 */
package com.ralteria.app.data.model

data class StudyApiDataResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
    val message: String? = null,
    val code: String? = null
)
