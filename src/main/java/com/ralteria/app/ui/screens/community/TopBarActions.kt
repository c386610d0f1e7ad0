/*
 * Top-bar action area that holds a more button and its dropdown menu, both driven by the shared
 * showMenu state. Tapping the button sets the state to true. Dismissing the dropdown, or picking
 * an entry in MoreMenuContent, sets it back to false.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment

internal class TopBarActions(
    private val showMenu: MutableState<Boolean>,
    private val uiState: State<PostDetailUiState>,
    private val viewModel: PostDetailViewModel,
) {
    @Composable
    fun RowScope.Content() {
        // Wrapping the button and the menu in one Box anchors the dropdown to the button's
        // position.
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(
                onClick = { showMenu.value = true },
                content = { Icon(Icons.Outlined.MoreHoriz, contentDescription = "更多") },
            )
            DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                // run supplies the ColumnScope receiver that MoreMenuContent.Content needs.
                MoreMenuContent(uiState, viewModel, showMenu).run { Content() }
            }
        }
    }
}
