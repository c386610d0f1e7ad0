/*
 * A comment on a post, with typed views over its raw status and timestamp strings.
 */
package com.ralteria.app.data.model

data class PostComment(
    val id: String,
    val postId: String,
    val content: String,
    val authorName: String,
    val authorId: String? = null,
    val createdAt: String = "",
    val status: String = CommentStatus.PENDING.wireValue,
) {
    /**
     * Unrecognised status strings read as PENDING, the same state as the default status.
     */
    val commentStatus: CommentStatus
        get() = CommentStatus.fromWire(status) ?: CommentStatus.PENDING

    val createdAtMillis: Long
        get() = parseCommunityTimestamp(createdAt)
}
