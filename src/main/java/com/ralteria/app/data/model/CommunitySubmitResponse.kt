/*
 * Holds a success flag plus message and post id, both defaulting to null.
 */
package com.ralteria.app.data.model

data class CommunitySubmitResponse(
    val success: Boolean,
    val message: String? = null,
    val postId: String? = null
)
