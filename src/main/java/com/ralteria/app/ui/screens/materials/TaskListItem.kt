package com.ralteria.app.ui.screens.materials

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.ui.viewmodel.AppStateViewModel

// Renders one task card; the action handler is kept across recompositions per view model pair.
@Composable
internal fun LazyItemScope.TaskListItem(
    task: StudyMaterialTask,
    viewModel: MaterialTaskBoardViewModel,
    appStateViewModel: AppStateViewModel,
    onNavigateToEssayGenerate: () -> Unit,
) {
    val actionHandler = remember(viewModel, appStateViewModel) {
        // Keyed only on the two view models: one handler serves every task, and it is rebuilt just
        // when either view model instance changes, not per index.
        TaskActionHandler(viewModel, appStateViewModel)
    }
    TaskCard(
        task,
        actionHandler,
        onNavigateToEssayGenerate,
    )
}
