/*
 * Carries comment content and author name; the author id may be null.
 */
package com.ralteria.app.data.model

data class CommunitySubmitCommentRequest(
    val content: String,
    val authorName: String,
    val authorId: String?
)
