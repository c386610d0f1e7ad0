/*
 * Carries a post's title, content and author name, with nullable author id, destination and
 * category.
 */
package com.ralteria.app.data.model

data class CommunitySubmitRequest(
    val title: String,
    val content: String,
    val authorName: String,
    val authorId: String?,
    val destination: String?,
    val category: String?
)
