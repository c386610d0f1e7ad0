/*
 * Draws the feed's placeholder as a lazy list item: a centred column whose two texts and optional
 * retry button depend on whether ui.loadError is set.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

internal class FeedEmptyState(
    private val ui: CommunityUiState,
    private val onRefresh: () -> Unit,
) {
    /**
     * scope.run makes LazyItemScope the receiver, so the column is emitted as that item's content.
     */
    @Composable operator fun invoke(scope: LazyItemScope): Unit = scope.run {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 80.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // When loadError is set, the heading reads as a load failure; otherwise it says there
            // are no matching posts yet.
            Text(
                text = if (ui.loadError != null) "加载失败" else "暂无相关帖子",
                style = MaterialTheme.typography.bodyLarge,
                color = AppColors.textSecondary,
                fontWeight = FontWeight.Medium,
            )
            // The error message itself becomes the subtitle, and the invitation to share appears
            // only when loadError is null.
            Text(
                text = ui.loadError ?: "成为第一个分享经验的人吧",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textDisabled,
            )
            // The retry button shows only on error, so an empty but successful load offers no
            // reload; tapping it calls onRefresh.
            if (ui.loadError != null) {
                Button(
                    onClick = onRefresh,
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    ) {
                        Text("重新加载")
                    }
            }
        }
    }
}
