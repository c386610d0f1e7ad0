/*
 * One page of post comments with paging fields, all optional except the success flag.
 */
package com.ralteria.app.data.model

data class CommunityCommentsResponse(
    val success: Boolean,
    val comments: List<PostComment>? = null,
    val total: Int? = null,
    val page: Int? = null,
    val pageSize: Int? = null,
    val hasMore: Boolean? = null,
)
