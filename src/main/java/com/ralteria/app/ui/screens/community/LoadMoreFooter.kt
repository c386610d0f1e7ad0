/*
 * Shows a full-width tappable footer that asks the view model for more comments. While the state
 * says more comments are loading, tapping is disabled and a small spinner replaces the label. This
 * footer therefore cannot start another load until that flag clears.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

/**
 * "查看更多评论"按钮
 */
@Composable
internal fun LazyItemScope.LoadMoreFooter(
    viewModel: PostDetailViewModel,
    uiState: State<PostDetailUiState>
) {
    // Clicks are enabled only when isLoadingMoreComments is false. Padding is applied after
    // clickable, so the whole padded box responds to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground)
            .clickable(
                enabled = !uiState.value.isLoadingMoreComments,
                onClick = { viewModel.loadMoreComments() }
            )
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        // The same flag that guards clicks chooses between spinner and label, so the two always
        // stay in step.
        when {
            uiState.value.isLoadingMoreComments ->
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp), color = AppColors.primary, strokeWidth = 2.dp)
            else ->
                Text("查看更多评论", color = AppColors.primary,
                    style = MaterialTheme.typography.bodyMedium)
        }
    }
}
