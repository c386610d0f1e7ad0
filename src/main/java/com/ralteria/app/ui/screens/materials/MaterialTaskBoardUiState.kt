/*
 * Holds what the material task board shows: the task list, a submitting flag and a loading flag.
 */
package com.ralteria.app.ui.screens.materials

import com.ralteria.app.data.model.StudyMaterialTask

data class MaterialTaskBoardUiState(
    val tasks: List<StudyMaterialTask> = emptyList(),
    val isSubmitting: Boolean = false,
    val isLoading: Boolean = false,
)
