/*
 * Puts the improvement checklist screen into navigation behind FullVersionGate, which gets a
 * title, a feature key and the back action. Every forward navigation from the checklist is built
 * inside the gate's content lambda and uses launchSingleTop, so repeated taps do not stack a
 * second copy of a destination already on top. Tool targets arrive as string keys and are mapped
 * to routes here.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.assessment.ImprovementChecklistScreen

class ImprovementChecklistRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onNavigateBack: () -> Unit = { navController.popBackStack() }
        // Back goes both to the gate and to the screen, so the same pop runs whichever of them
        // offers it.
        FullVersionGate(
            title = "提升清单属于完整版",
            featureKey = "improvement_checklist",
            onBack = onNavigateBack,
        ) {
            val onNavigateAssessment: () -> Unit = {
                navController.navigate(AppRoute.Assessment.route) {
                    launchSingleTop = true
                }
            }
            // Maps a tool key to its route, for example "gpa" to AppRoute.Gpa.route. Any key
            // outside the five listed yields null, and the tap does nothing.
            val onNavigateTool: (String) -> Unit = { target ->
                val route = when (target) {
                    "timeline" -> AppRoute.Timeline.route
                    "essayGenerate" -> AppRoute.EssayGenerate.route
                    "costCalc" -> AppRoute.CostCalculator.route
                    "gpa" -> AppRoute.Gpa.route
                    "examPrep" -> AppRoute.ExamPrep.route
                    else -> null
                }
                if (route != null) {
                    navController.navigate(route) {
                        launchSingleTop = true
                    }
                }
            }
            val onNavigateDeepReport: () -> Unit = {
                navController.navigate(AppRoute.DeepReport.route) {
                    launchSingleTop = true
                }
            }
            // The source string goes to AppRoute.membershipWithSource, which builds the membership
            // route from it.
            val onNavigateMembership: (String) -> Unit = { source ->
                navController.navigate(AppRoute.membershipWithSource(source)) {
                    launchSingleTop = true
                }
            }
            val onNavigateSchoolMatch: () -> Unit = {
                navController.navigate(AppRoute.schoolMatchRoute()) {
                    launchSingleTop = true
                }
            }
            ImprovementChecklistScreen(
                onBack = onNavigateBack,
                onStartAssessment = onNavigateAssessment,
                onNavigateToTool = onNavigateTool,
                onNavigateToDeepReport = onNavigateDeepReport,
                onNavigateToMembership = onNavigateMembership,
                onNavigateToSchoolMatch = onNavigateSchoolMatch,
            )
        }
    }
}

@Composable
internal fun AnimatedContentScope.improvementChecklistScreen(navController: NavHostController) =
    ImprovementChecklistRoute(navController)(this, currentEntry())
