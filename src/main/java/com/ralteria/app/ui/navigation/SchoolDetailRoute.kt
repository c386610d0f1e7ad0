/*
 * Shows the school detail screen with no FullVersionGate. Its back action goes to popBackStack and
 * its AI action to the assessment route. schoolDetailScreen builds the route and invokes it with
 * currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.school.SchoolDetailScreen

internal class SchoolDetailRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        SchoolDetailScreen(
            onBack = navController::popBackStack,
            onAiClick = {
                navController.navigate(AppRoute.Assessment.route) {
                    // Single-top launch avoids a second assessment copy when that screen is
                    // already on top.
                    launchSingleTop = true
                }
            },
        )
    }
}

@Composable
internal fun AnimatedContentScope.schoolDetailScreen(navController: NavHostController) =
    with(SchoolDetailRoute(navController)) { invoke(currentEntry()) }
