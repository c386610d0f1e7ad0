package com.ralteria.app.ui.screens.application

import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.StudyMaterialTask

/**
 * Every field has a default, so ApplicationListUiState() is the empty, not-loading starting state;
 * the error fields are null when absent.
 */
data class ApplicationListUiState(
    val apps: List<ApplicationItem> = emptyList(),
    val isLoading: Boolean = false,
    val showAddDialog: Boolean = false,
    val materialTasks: List<StudyMaterialTask> = emptyList(),
    val statusUpdateError: String? = null,
    val addApplicationError: String? = null,
    val isSavingApplication: Boolean = false,
    /** Names of the schools on the user's shortlist. */
    val shortlistSchoolNames: List<String> = emptyList(),
    /** Suggested program; empty when there is none. */
    val suggestedProgram: String = ""
)
