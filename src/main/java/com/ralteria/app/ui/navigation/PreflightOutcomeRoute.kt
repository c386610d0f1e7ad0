/*
 * Shows the outcome screen for one country behind a FullVersionGate. It reads the country from the
 * back stack entry's arguments and sends paywall requests to the membership route.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.preflight.OutcomeScreen

internal class PreflightOutcomeRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Missing arguments, a missing key and a blank value all fall back to "UK": orEmpty turns
        // null into "" and ifBlank then swaps it. A value such as "CA" passes through unchanged.
        val country = backStackEntry.arguments?.getString("country").orEmpty().ifBlank { "UK" }
        FullVersionGate(
            title = "出去之后属于完整版",
            featureKey = "preflight_outcome",
            onBack = navController::popBackStack
        ) {
            OutcomeScreen(
                country = country,
                onBack = navController::popBackStack,
                onOpenPaywall = {
                    navController.navigate(AppRoute.membershipWithSource("preflight_outcome")) {
                        launchSingleTop = true
                    }
                }
            )
        }
    }
}

@Composable
internal fun AnimatedContentScope.preflightOutcomeScreen(navController: NavHostController) =
    with(PreflightOutcomeRoute(navController)) { invoke(currentEntry()) }
