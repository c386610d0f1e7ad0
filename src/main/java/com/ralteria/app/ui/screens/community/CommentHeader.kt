/*
 * Draws the heading row of the comment section as one lazy-list item: a bold title, then the
 * comment count in a muted style, but only when that count is positive. The count is read from the
 * shared post detail state on each recomposition.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

/**
 * 评论区标题栏（LazyColumn item）
 */
@Composable
internal fun LazyItemScope.CommentHeader(uiState: State<PostDetailUiState>) {
    // The two padding calls add up to 20 dp on each side, 16 dp above and 12 dp below, all on the
    // card background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground)
            .padding(horizontal = 20.dp)
            .padding(top = 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text("评论", color = AppColors.textPrimary, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium)
        // A count of zero or less shows only the title; with commentTotal 12 the row reads the
        // title, a 4 dp gap, then "(12)".
        if (uiState.value.commentTotal > 0) {
            Spacer(Modifier.width(4.dp))
            Text("(${uiState.value.commentTotal})", color = AppColors.textDisabled,
                style = MaterialTheme.typography.bodyMedium)
        }
    }
}
