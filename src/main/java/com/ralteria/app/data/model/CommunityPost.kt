/*
 * Keeps a post's status, category, timestamp and badge as wire strings and recomputes the typed
 * views from them on every read.
 */
package com.ralteria.app.data.model

import java.time.Instant
import java.time.OffsetDateTime

// ==================== 帖子模型 ====================

data class CommunityPost(
    val id: String,
    val title: String,
    val content: String,
    val authorName: String,
    val authorId: String? = null,
    val createdAt: String = "",
    val status: String = PostStatus.PENDING.wireValue,
    val isFromBackend: Boolean = true,
    val destination: String? = null,
    val category: String? = null,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val isLiked: Boolean = false,
    /** 作者徽章：值为 `pro` 时表示 PRO 作者 */
    val authorBadge: String? = null,
) {
    /**
     * An unrecognised status string falls back to PENDING rather than null.
     */
    val postStatus: PostStatus
        get() = PostStatus.fromWire(status) ?: PostStatus.PENDING

    /**
     * Null when the category is missing or matches no known wire value.
     */
    val postCategory: CommunityPostCategory?
        get() = CommunityPostCategory.fromWire(category)

    val createdAtMillis: Long
        get() = parseCommunityTimestamp(createdAt)

    val isProAuthor: Boolean
        get() = authorBadge == "pro"
}

/**
 * Tries a UTC instant first, then an offset date-time; null, blank or unparseable input yields 0.
 */
fun parseCommunityTimestamp(raw: String?): Long {
    if (raw.isNullOrBlank()) return 0L
    return try {
        Instant.parse(raw).toEpochMilli()
    } catch (_: Exception) {
        try {
            OffsetDateTime.parse(raw).toInstant().toEpochMilli()
        } catch (_: Exception) {
            0L
        }
    }
}
