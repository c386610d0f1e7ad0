/*
 * Builds the home evidence strip from three counts held in the app UI state, plus a
 * nearest-deadline figure computed from storage.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.ui.screens.home.components.EvidenceStrip
import com.ralteria.app.ui.screens.home.components.HomeWorkbenchHelpers
import com.ralteria.app.ui.viewmodel.AppUiState

/** 证据 metric 条：shortlist 数、资料进度与最近 DDL。 */
@Composable
internal fun HomeEvidenceStrip(storage: StorageService, uiState: State<AppUiState>) {
    // All three counts are read from uiState.value during composition, so Compose recomposes this
    // strip when that state changes. The deadline value is read from storage on each composition
    // and is not part of the observed state.
    EvidenceStrip(
        metrics = HomeWorkbenchHelpers.evidenceMetrics(
            shortlistCount = uiState.value.studyShortlistCount,
            materialDone = uiState.value.studyMaterialDoneCount,
            materialTotal = uiState.value.studyMaterialTaskCount,
            nearestDeadlineDays = HomeWorkbenchHelpers.nearestDeadlineDays(storage),
        ),
    )
}
