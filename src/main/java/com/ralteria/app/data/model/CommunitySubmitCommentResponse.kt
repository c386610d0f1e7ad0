/*
 * Holds a success flag plus message and comment id, both defaulting to null.
 */
package com.ralteria.app.data.model

data class CommunitySubmitCommentResponse(
    val success: Boolean,
    val message: String? = null,
    val commentId: String? = null
)
