/*
 * Result of a like toggle; missing liked and likeCount default to false and zero.
 */
package com.ralteria.app.data.model

data class CommunityLikeResponse(
    val success: Boolean,
    val liked: Boolean = false,
    val likeCount: Int = 0,
)
