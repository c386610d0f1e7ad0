/*
 * Builds the action-center destination: a class holding the NavHostController whose composable
 * invoke creates one remembered navigation callback per target and hands them all to
 * ActionCenterScreen, plus an extension that constructs the class and invokes it with the current
 * scope and entry. Each callback is keyed only on navController, so the same lambda instances
 * survive recomposition until the controller changes. Every navigate call here sets
 * launchSingleTop, so tapping a target that is already on top of the back stack does not push a
 * second copy.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * 行动中心 destination。
 */
class ActionCenterDestination internal constructor(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // remember returns the cached lambda on recomposition, so ActionCenterScreen receives
        // stable callback identities; a different controller rebuilds it.
        val onOpenImprovementChecklist: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.ImprovementChecklist.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenToolbox: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.Toolbox.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenEssayGenerate: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.EssayGenerate.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenMaterials: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.Materials.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenAssessment: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.Assessment.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenSchoolMatch: () -> Unit = remember(navController) {
            {
                // School match is the one target here reached through a route builder, called with
                // no arguments, instead of a fixed route string.
                navController.navigate(AppRoute.schoolMatchRoute()) {
                    launchSingleTop = true
                }
            }
        }
        // Maps a tool key from the screen to a route; for example "costCalc" resolves to
        // AppRoute.CostCalculator.route, while an unlisted key such as "visa" yields null.
        val onToolSelected: (String) -> Unit = remember(navController) {
            { toolKey ->
                val targetRoute = when (toolKey) {
                    "gpa" -> AppRoute.Gpa.route
                    "timeline" -> AppRoute.Timeline.route
                    "costCalc" -> AppRoute.CostCalculator.route
                    "examPrep" -> AppRoute.ExamPrep.route
                    "essayGenerate" -> AppRoute.EssayGenerate.route
                    else -> null
                }
                // A null route means the key was not matched, so the selection is silently ignored
                // instead of navigating.
                if (targetRoute != null) {
                    navController.navigate(targetRoute) { launchSingleTop = true }
                }
            }
        }
        com.ralteria.app.ui.screens.action.ActionCenterScreen(
            onNavigateToChecklist = onOpenImprovementChecklist,
            onNavigateToToolbox = onOpenToolbox,
            onNavigateToEssayGenerate = onOpenEssayGenerate,
            onNavigateToMaterials = onOpenMaterials,
            onNavigateToAssessment = onOpenAssessment,
            onNavigateToSchoolMatch = onOpenSchoolMatch,
            onNavigateToTool = onToolSelected
        )
    }
}

/**
 * A new destination object is built on each composition, but the remembered callbacks inside keep
 * their identity because their keys depend only on navController.
 */
@Composable
internal fun AnimatedContentScope.actionScreen(navController: NavHostController) =
    ActionCenterDestination(navController)(this, currentEntry())
