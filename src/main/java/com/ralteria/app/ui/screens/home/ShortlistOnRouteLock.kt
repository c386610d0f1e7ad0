/*
 * Moves the app pipeline to the shortlist stage once preflight has a locked route.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.State
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.ui.viewmodel.AppStateViewModel

/** 锁定路线后管线自动进 shortlist。 */
internal fun shortlistOnRouteLock(
    appStateViewModel: AppStateViewModel,
    preflightState: State<PreflightState>,
) {
    val routeId = preflightState.value.lockedRouteId.orEmpty()
    // A null route id becomes empty through orEmpty, and blank ids are skipped. Only a non-blank
    // lock changes the stage; otherwise nothing is reset.
    if (routeId.isNotBlank()) {
        appStateViewModel.setPipelineStage(PipelineStage.SHORTLIST)
    }
}
