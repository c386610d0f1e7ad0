/*
 * Draws the block menu entry's label in the danger colour, reading uiState at composition so the
 * wording switches once the author is blocked or unblocked.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ralteria.app.ui.theme.AppColors

internal class BlockMenuItemLabel(private val uiState: State<PostDetailUiState>) {
    @Composable
    fun Content() {
        Text(if (uiState.value.isAuthorBlocked) "取消屏蔽" else "屏蔽该用户", color = AppColors.danger)
    }
}
