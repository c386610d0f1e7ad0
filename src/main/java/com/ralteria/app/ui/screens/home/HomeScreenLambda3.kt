package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.ui.screens.preflight.PreflightViewModel
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * Captures the view models and navigation callbacks so the home body can be invoked as a
 * composable lambda.
 */
internal class HomeScreenLambda3(
    private val appStateViewModel: AppStateViewModel,
    private val onOpenSearch: () -> Unit,
    private val onOpenNotifications: () -> Unit,
    private val onOpenProfile: () -> Unit,
    private val onOpenStudyPlan: () -> Unit,
    private val onOpenMaterials: () -> Unit,
    private val onOpenShortlist: () -> Unit,
    private val onOpenInsight: () -> Unit,
    private val onOpenBackground: () -> Unit,
    private val onOpenDeepReport: () -> Unit,
    private val onOpenPreflight: () -> Unit,
    private val onOpenSettings: () -> Unit,
    private val onOpenHistory: () -> Unit,
    private val onSelectTab: (String) -> Unit,
    private val onOpenCalendar: () -> Unit,
    private val onOpenTasks: () -> Unit,
    private val onOpenOffers: () -> Unit,
    private val onSelectItem: (String) -> Unit,
    private val onSelectFilter: (String) -> Unit,
    private val onOpenHelp: () -> Unit,
    private val onSelectRoute: (String) -> Unit,
    private val studyFunnelViewModel: StudyFunnelViewModel,
    private val preflightViewModel: PreflightViewModel,
) {
    /**
     * Forwards every captured value unchanged. Many callbacks share the () -> Unit type, so
     * swapping two still compiles. Any added or reordered capture must match
     * homeScreenLambda3Impl's parameter list exactly.
     */
    @Composable
    operator fun invoke() {
        homeScreenLambda3Impl(
            appStateViewModel,
            onOpenSearch,
            onOpenNotifications,
            onOpenProfile,
            onOpenStudyPlan,
            onOpenMaterials,
            onOpenShortlist,
            onOpenInsight,
            onOpenBackground,
            onOpenDeepReport,
            onOpenPreflight,
            onOpenSettings,
            onOpenHistory,
            onSelectTab,
            onOpenCalendar,
            onOpenTasks,
            onOpenOffers,
            onSelectItem,
            onSelectFilter,
            onOpenHelp,
            onSelectRoute,
            studyFunnelViewModel,
            preflightViewModel,
        )
    }
}
