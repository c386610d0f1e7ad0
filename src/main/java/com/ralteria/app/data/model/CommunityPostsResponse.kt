/*
 * Success flag with an optional community post list that defaults to null.
 */
package com.ralteria.app.data.model

data class CommunityPostsResponse(
    val success: Boolean,
    val posts: List<CommunityPost>? = null,
)
