/*
 * Returns a lazy list item lambda that takes the task at the given index, which must lie within
 * items, and draws its card with an action handler and the essay navigation callback.
 */
package com.ralteria.app.ui.screens.materials

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.ui.viewmodel.AppStateViewModel

// Renders one task card; the action handler is kept across recompositions per view model pair.
private fun doneTaskItem(
    items: List<StudyMaterialTask>,
    viewModel: MaterialTaskBoardViewModel,
    appStateViewModel: AppStateViewModel,
    onNavigateToEssayGenerate: () -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val task = items[index]
    val actionHandler = remember(viewModel, appStateViewModel) {
        // The task is not a remember key, so a different task shown at this slot keeps the same
        // handler.
        TaskActionHandler(viewModel, appStateViewModel)
    }
    TaskCard(
        task,
        actionHandler,
        onNavigateToEssayGenerate,
    )
}
