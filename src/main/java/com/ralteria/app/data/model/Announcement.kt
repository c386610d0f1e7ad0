package com.ralteria.app.data.model

/**
 * createdAt is an ISO-8601 time string; linkUrl is optional.
 */
data class Announcement(
    val id: String,
    val title: String,
    val content: String,
    val createdAt: String? = null,
    val linkUrl: String? = null
)
