package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ralteria.app.ui.theme.AppColors

// Label of the block dialog's confirm button: "unblock" when the author is already blocked, "confirm block" otherwise.
@Composable
internal fun RowScope.AuthorBlockLabel(uiState: State<PostDetailUiState>) {
    // Reading uiState.value here ties the label to the state, so it recomposes when
    // isAuthorBlocked changes.
    Text(
        text = if (uiState.value.isAuthorBlocked) {
            "取消屏蔽"
        } else {
            "确认屏蔽"
        },
        color = AppColors.danger
    )
}
