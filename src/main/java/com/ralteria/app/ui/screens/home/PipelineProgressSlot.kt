/*
 * Renders the pipeline progress bar at effectiveStage and forwards any stage the user picks to
 * AppStateViewModel.setPipelineStage.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.ui.screens.home.components.PipelineProgressBar
import com.ralteria.app.ui.viewmodel.AppStateViewModel

/**
 * 申请阶段流程条：切换阶段时写入 AppStateViewModel.setPipelineStage；
 * 没有档案（hasProfile 为 false）时不可切换。
 */
internal class PipelineProgressSlot(
    private val effectiveStage: PipelineStage,
    private val hasProfile: Boolean,
    private val appStateViewModel: AppStateViewModel,
) {
    @Composable
    fun Content() {
        // A null onStageChange is what leaves the bar non-switchable without a profile; otherwise
        // the remembered lambda keeps one reference per view model.
        val onStageChange = if (!hasProfile) null else remember(appStateViewModel) {
            { s: PipelineStage -> appStateViewModel.setPipelineStage(s) }
        }

        PipelineProgressBar(
            currentStage = effectiveStage,
            onStageChange = onStageChange,
        )
    }
}
