/*
 * Immutable snapshot of the school search screen, holding the results, loading and submit flags,
 * error messages, the shortlisted ids and whether the shortlist paywall is shown.
 */
package com.ralteria.app.ui.screens.school

import com.ralteria.app.data.model.SchoolItem

data class SchoolSearchUiState(
    val schools: List<SchoolItem> = emptyList(),
    val country: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val shortlistedSchoolIds: Set<String> = emptySet(),
    val isSubmitting: Boolean = false,
    val showShortlistPaywall: Boolean = false,
    /** 同步出错时的提示信息，通过 clearSyncError 清除 */
    val syncError: String? = null,
)
