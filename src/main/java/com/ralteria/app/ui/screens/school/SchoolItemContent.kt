/*
 * Renders the school row for a list index, deriving its shortlist mark from the current UI state
 * and sending taps either to the view model's toggleShortlist or to the detail navigation callback
 * with the item's id.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ralteria.app.data.model.SchoolItem

data class SchoolItemContent(
    private val items: List<SchoolItem>,
    private val viewModel: SchoolSearchViewModel,
    private val onNavigateToDetail: (String) -> Unit,
    private val uiState: State<SchoolSearchUiState>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // The state is read during composition, so a change to shortlistedSchoolIds recomposes the
        // row without rebuilding this object.
        val isShortlisted = uiState.value.shortlistedSchoolIds.contains(item.id)
        SchoolRow(
            item = item,
            isShortlisted = isShortlisted,
            onToggleShortlist = { viewModel.toggleShortlist(item.id) },
            onClick = { onNavigateToDetail(item.id) },
        )
    }
}
