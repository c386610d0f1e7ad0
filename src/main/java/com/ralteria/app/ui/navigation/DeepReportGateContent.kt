/*
 * Shows the deep analysis report screen. Its back action pops the stack, and its membership action
 * opens the membership route.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.report.DeepAnalysisReportScreen

@Composable
fun DeepReportGateContent(navController: NavHostController) {
    DeepAnalysisReportScreen(
        onBack = remember(navController) { { navController.popBackStack() } },
        onNavigateToMembership = remember(navController) {
            {
                navController.navigate(AppRoute.Membership.route) {
                    // Single top keeps repeated taps from stacking copies of the membership
                    // screen.
                    launchSingleTop = true
                }
            }
        },
    )
}
