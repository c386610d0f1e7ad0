/*
 * Fills the post detail overflow dropdown with a report entry. It adds a block entry only when the
 * post's author is someone other than the current user. Each entry first sets the shared showMenu
 * state to false, which closes the menu, and only then hands off to the view model. The menu is
 * rebuilt from uiState on each composition, so the entries follow the latest post and block state.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralteria.app.ui.theme.AppColors

internal class MoreMenuContent(
    private val uiState: State<PostDetailUiState>,
    private val viewModel: PostDetailViewModel,
    private val showMenu: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        // If the post has not loaded yet, its id is null, and tapping report only closes the menu.
        DropdownMenuItem(
            text = { Text("举报动态") },
            onClick = {
                showMenu.value = false
                uiState.value.post?.id?.let { viewModel.openReport(it, "post") }
            },
            leadingIcon = { Icon(Icons.Outlined.Flag, contentDescription = null, tint = AppColors.danger) },
        )
        // Blocking is only offered for posts written by someone else.
        val authorId = uiState.value.post?.authorId
        // A null authorId, for example before the post loads, also hides the entry.
        if (authorId != null && authorId != uiState.value.currentUserId) {
            // The label reads uiState itself, so it shows block or unblock wording to match the
            // current state.
            DropdownMenuItem(
                text = { BlockMenuItemLabel(uiState).Content() },
                onClick = {
                    showMenu.value = false
                    viewModel.openBlockDialog()
                },
                leadingIcon = { Icon(Icons.Outlined.Block, contentDescription = null, tint = AppColors.danger) },
            )
        }
    }
}
