/*
 * Holds the home screen's view models and navigation callbacks in one object whose composable
 * invoke calls HomeBody with them. This lets a caller pass the home body around as a single value.
 * The object keeps nothing but its constructor values and reads no view-model state itself. Each
 * call hands HomeBody the same references.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.ui.screens.preflight.PreflightViewModel
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * Captures the view models and navigation callbacks so the home body can be invoked as a
 * composable lambda.
 */
internal class HomeBodySlot(
    private val appStateViewModel: AppStateViewModel,
    private val onOpenAssessment: () -> Unit,
    private val onOpenSchoolDiscovery: () -> Unit,
    private val onOpenSchoolMatching: () -> Unit,
    private val onOpenBackgroundEditor: () -> Unit,
    private val onOpenMaterials: () -> Unit,
    private val onOpenApplications: () -> Unit,
    private val onOpenDeepReport: () -> Unit,
    private val onOpenInsights: () -> Unit,
    private val onOpenCommunity: () -> Unit,
    private val onOpenTimeline: () -> Unit,
    private val onOpenGpaTranscript: () -> Unit,
    private val onOpenCostCalculator: () -> Unit,
    private val onOpenInsightDetail: (String) -> Unit,
    private val onOpenImprovementChecklist: () -> Unit,
    private val onOpenPreflightResult: () -> Unit,
    private val onOpenPreflightCountries: () -> Unit,
    private val onOpenPreflightRoutes: (String) -> Unit,
    private val onOpenPreflightOutcome: (String) -> Unit,
    private val onOpenAction: () -> Unit,
    private val onOpenReminderDeepLink: (String) -> Unit,
    private val studyFunnelViewModel: StudyFunnelViewModel,
    private val preflightViewModel: PreflightViewModel,
) {
    /**
     * Forwards every captured value unchanged. Many callbacks share the () -> Unit type, so
     * swapping two still compiles. Any added or reordered capture must match
     * HomeBody's parameter list exactly.
     */
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, not by name. appStateViewModel comes first, the
        // callbacks follow in constructor order, and studyFunnelViewModel and preflightViewModel
        // come last.
        HomeBody(
            appStateViewModel,
            onOpenAssessment,
            onOpenSchoolDiscovery,
            onOpenSchoolMatching,
            onOpenBackgroundEditor,
            onOpenMaterials,
            onOpenApplications,
            onOpenDeepReport,
            onOpenInsights,
            onOpenCommunity,
            onOpenTimeline,
            onOpenGpaTranscript,
            onOpenCostCalculator,
            onOpenInsightDetail,
            onOpenImprovementChecklist,
            onOpenPreflightResult,
            onOpenPreflightCountries,
            onOpenPreflightRoutes,
            onOpenPreflightOutcome,
            onOpenAction,
            onOpenReminderDeepLink,
            studyFunnelViewModel,
            preflightViewModel,
        )
    }
}
