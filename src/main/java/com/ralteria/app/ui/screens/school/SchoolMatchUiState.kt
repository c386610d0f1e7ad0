package com.ralteria.app.ui.screens.school

import com.ralteria.app.data.model.SchoolMatchResult

/**
 * UI state of the school match screen.
 */
data class SchoolMatchUiState(
    val isLoading: Boolean = false,
    val hasLoaded: Boolean = false,
    val result: SchoolMatchResult? = null,
    val error: String? = null,
    val missingProfile: Boolean = false,
    val shortlistedSchoolIds: Set<String> = emptySet(),
    val libraryLoaded: Boolean = false,
    val isMember: Boolean = false,
    val showShortlistPaywall: Boolean = false,
    val showPaywall: Boolean = false,
    val syncError: String? = null,
    val freeUsedUp: Boolean = false
)
