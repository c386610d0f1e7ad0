/*
 * Connects the preflight result screen to navigation. PreflightResultContent keeps a compressed
 * flag and the navigation controller, and its invoke passes the flag on as showHeader. Each screen
 * action maps either to a back-stack pop or to a single-top navigation.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.preflight.PreflightResultScreen

internal class PreflightResultContent(
    private val compressed: Boolean,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        PreflightResultScreen(
            showHeader = compressed,
            onDone = { navController.popBackStack() },
            onOpenRoutes = { countryId -> navController.navigate(AppRoute.preflightRoutesRoute(countryId)) { launchSingleTop = true } },
            onOpenOutcome = { countryId -> navController.navigate(AppRoute.preflightOutcomeRoute(countryId)) { launchSingleTop = true } },
            onOpenCountries = { navController.navigate(AppRoute.PreflightCountries.route) { launchSingleTop = true } },
            onOpenSchoolMatch = { navController.navigate(AppRoute.schoolMatchRoute()) { launchSingleTop = true } },
            onOpenAssessment = { navController.navigate(AppRoute.Assessment.route) { launchSingleTop = true } },
        )
    }
}
