/*
 * Renders the comment at a given position in the state's comment list and wires its report and
 * block actions to the view model. It then draws an inset divider below the comment.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

/**
 * 评论列表项
 */
@Composable
internal fun LazyItemScope.CommentItem(
    viewModel: PostDetailViewModel,
    uiState: State<PostDetailUiState>,
    index: Int
) {
    val comment = uiState.value.comments[index]
    val currentUserId = uiState.value.currentUserId
    // Report passes the comment id with the "comment" type; block does nothing when authorId is
    // null.
    CommentRow(
        comment,
        currentUserId,
        { viewModel.openReport(comment.id, "comment") },
        { comment.authorId?.let { viewModel.blockCommentAuthor(it) } }
    )
    // The divider starts 52 dp in from the left and stops 20 dp before the right edge.
    HorizontalDivider(
        modifier = Modifier
            .background(AppColors.cardBackground)
            .padding(start = 52.dp, end = 20.dp),
        color = AppColors.divider
    )
}
