/*
 * Wires the essay polishing screen to navigation: back pops the stack, and a membership request
 * pushes the route built from the source value the screen supplies.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.essay.EssayPolishScreen

internal class EssayPolishContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        EssayPolishScreen(
            onBack = { navController.popBackStack() },
            onNavigateToMembership = { source ->
                navController.navigate(AppRoute.membershipWithSource(source)) {
                    // If the membership destination is already on top, it is reused rather than
                    // stacked a second time.
                    launchSingleTop = true
                }
            },
        )
    }
}
