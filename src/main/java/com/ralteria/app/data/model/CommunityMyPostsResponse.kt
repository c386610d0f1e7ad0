/*
 * Success flag with an optional post list that defaults to null.
 */
package com.ralteria.app.data.model

data class CommunityMyPostsResponse(
    val success: Boolean,
    val posts: List<CommunityPost>? = null,
)
