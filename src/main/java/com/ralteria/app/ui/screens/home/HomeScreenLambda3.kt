package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composer
import com.ralteria.app.ui.screens.preflight.PreflightViewModel
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel
import kotlin.jvm.functions.Function2

/**
 * Captures the view models, navigation callbacks and four Int values so the home body can be
 * invoked as a two-argument composable lambda.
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
    private val onSelectTab: (HomeWorkbenchTab) -> Unit,
    private val onOpenCalendar: () -> Unit,
    private val onOpenTasks: () -> Unit,
    private val onOpenOffers: () -> Unit,
    private val onSelectItem: (PinnedTrackItem) -> Unit,
    private val onSelectFilter: (HomeShortlistFilter) -> Unit,
    private val onOpenHelp: () -> Unit,
    private val onSelectRoute: (String) -> Unit,
    private val studyFunnelViewModel: StudyFunnelViewModel,
    private val preflightViewModel: PreflightViewModel,
    private val dirty: Int,
    private val dirty1: Int,
    private val dirty2: Int,
    private val dirty3: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Forwards every captured value unchanged: the four dirty values come in fixed order before p0
     * and p1. Many callbacks share the () -> Unit type, so swapping two still compiles. Any added
     * or reordered capture must match homeScreenLambda3Impl's parameter list exactly.
     */
    public override fun invoke(p0: Composer, p1: Int) {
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
            dirty,
            dirty1,
            dirty2,
            dirty3,
            p0,
            p1,
        )
    }
}
