/*
 * Places ToolboxScreen inside FullVersionGate under the feature key "toolbox" and wires each of
 * the screen's navigation callbacks to a navigate call on the shared controller. Every callback is
 * remembered per navController, so recompositions pass stable lambdas. The screen also receives
 * the pipeline stage read from AppStateViewModel's ui state, which makes the content recompose
 * when that state changes.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.toolbox.ToolboxScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

/**
 * Toolbox 路由的 Gate 外壳。
 *
 * ToolboxScreen 的闭包较多但语义一致：跳转到对应子路由。
 */
internal class ToolboxComposable(
    private val navController: NavHostController,
    private val viewModel: AppStateViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        return FullVersionGate(
            title = "工具箱属于完整版",
            featureKey = "toolbox",
            onBack = onBack
        ) {
            // launchSingleTop stops a second copy of the community destination from being pushed
            // when it is already at the top of the back stack; the deep report, assessment and
            // preflight callbacks use the same option.
            val onCommunity = remember(navController) { { navController.navigate(AppRoute.Community.route) { launchSingleTop = true } } }
            val onDeepReport = remember(navController) { { navController.navigate(AppRoute.DeepReport.route) { launchSingleTop = true } } }
            // AppRoute.mockInterviewRoute builds this route on each tap instead of reading a fixed
            // route property. This callback and the ones after it, up to the essay check, omit
            // launchSingleTop, so repeated taps push repeated entries.
            val onMockInterview = remember(navController) { { navController.navigate(AppRoute.mockInterviewRoute("", "")) } }
            val onGpa = remember(navController) { { navController.navigate(AppRoute.Gpa.route) } }
            val onExamPrep = remember(navController) { { navController.navigate(AppRoute.ExamPrep.route) } }
            val onTimeline = remember(navController) { { navController.navigate(AppRoute.Timeline.route) } }
            val onCostCalculator = remember(navController) { { navController.navigate(AppRoute.CostCalculator.route) } }
            val onEssayGenerate = remember(navController) { { navController.navigate(AppRoute.EssayGenerate.route) } }
            val onEssayPolish = remember(navController) { { navController.navigate(AppRoute.EssayPolish.route) } }
            val onEssayAiCheck = remember(navController) { { navController.navigate(AppRoute.EssayAiCheck.route) } }
            val onAssessment = remember(navController) { { navController.navigate(AppRoute.Assessment.route) { launchSingleTop = true } } }
            // The preflight route is also built by an AppRoute helper, here called with no
            // arguments.
            val onPreflight = remember(navController) { { navController.navigate(AppRoute.preflightResultRoute()) { launchSingleTop = true } } }
            // collectAsState subscribes to uiState while this content is composed, and only its
            // pipelineStage is handed to the screen.
            ToolboxScreen(
                onNavigateToCommunity     = onCommunity,
                onNavigateToDeepReport    = onDeepReport,
                onNavigateToMockInterview = onMockInterview,
                onNavigateToGpa           = onGpa,
                onNavigateToExamPrep      = onExamPrep,
                onNavigateToTimeline      = onTimeline,
                onNavigateToCostCalculator = onCostCalculator,
                onNavigateToEssayGenerate = onEssayGenerate,
                onNavigateToEssayPolish = onEssayPolish,
                onNavigateToEssayAiCheck = onEssayAiCheck,
                onNavigateToAssessment    = onAssessment,
                onNavigateToPreflight     = onPreflight,
                stage                     = viewModel.uiState.collectAsState().value.pipelineStage,
            )
        }

    }
}

/**
 * Builds a new ToolboxComposable on each composition, holding the controller and view model passed
 * in, and calls it with this scope and the current entry.
 */
@Composable
internal fun AnimatedContentScope.toolboxScreen(navController: NavHostController, viewModel: AppStateViewModel) =
    ToolboxComposable(navController, viewModel)(this, currentEntry())
