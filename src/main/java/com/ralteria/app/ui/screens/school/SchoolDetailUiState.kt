/*
 * State for the school detail screen; both loading flags default to true, so a fresh state renders
 * as loading.
 */
package com.ralteria.app.ui.screens.school

import com.ralteria.app.data.model.AdmissionCase
import com.ralteria.app.data.model.SchoolItem

data class SchoolDetailUiState(
    val school: SchoolItem? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val admissionCases: List<AdmissionCase> = emptyList(),
    val isLoadingCases: Boolean = true
)
