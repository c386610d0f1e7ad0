/*
 * Builds the consultant brief header card. The identity line comes from the profile alone, while
 * the judgment line combines the profile, effective stage and pending improvement count with three
 * counts taken from the app UI state on each composition.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.ui.screens.home.components.ConsultantBriefHeader
import com.ralteria.app.ui.screens.home.components.HomeWorkbenchHelpers
import com.ralteria.app.ui.viewmodel.AppUiState

/**
 * 顾问简报头部卡：自带身份行 / 判断行。
 *
 * 读 `uiState`（AppUiState）中的选校数与材料完成度，结合 `effectiveStage` 生成判断行。
 */
internal class ConsultantBriefSlot(
    private val profile: StudyProfile,
    private val effectiveStage: PipelineStage,
    private val improvementPending: Int,
    private val uiState: State<AppUiState>,
) {
    @Composable
    fun Content() {
        // The shortlist, material-done and material-total counts each come from a separate
        // readAppUiState call on the same uiState.
        ConsultantBriefHeader(
            identityLine = HomeWorkbenchHelpers.identityLine(profile),
            judgmentLine = HomeWorkbenchHelpers.judgmentLine(
                profile = profile,
                stage = effectiveStage,
                shortlistCount = readAppUiState(uiState).studyShortlistCount,
                materialDone = readAppUiState(uiState).studyMaterialDoneCount,
                materialTotal = readAppUiState(uiState).studyMaterialTaskCount,
                improvementPending = improvementPending,
            ),
        )
    }
}
