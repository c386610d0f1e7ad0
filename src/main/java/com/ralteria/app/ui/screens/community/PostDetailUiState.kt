/*
 * Holds the post detail screen's state as read-only values: the post, its comments with paging and
 * loading flags, the comment draft, and the report sheet and block dialog state.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.CommunityPost
import com.ralteria.app.data.model.PostComment

/**
 * Defaults describe the screen before loading: no post or comments, isLoadingComments already
 * true, and reports aimed at type "post" with an empty target id.
 */
data class PostDetailUiState(
    val post: CommunityPost? = null,
    val comments: List<PostComment> = emptyList(),
    val commentTotal: Int = 0,
    val hasMoreComments: Boolean = false,
    val isLoadingComments: Boolean = true,
    val isLoadingMoreComments: Boolean = false,
    val commentText: String = "",
    val isSubmittingComment: Boolean = false,
    val commentSuccess: Boolean = false,
    val filterError: String? = null,
    val showReportSheet: Boolean = false,
    val reportTargetId: String = "",
    val reportTargetType: String = "post",
    val hasReportedTarget: Boolean = false,
    val isSubmittingReport: Boolean = false,
    val reportSuccess: Boolean = false,
    val showBlockDialog: Boolean = false,
    val isAuthorBlocked: Boolean = false,
    val currentUserId: String? = null
)
