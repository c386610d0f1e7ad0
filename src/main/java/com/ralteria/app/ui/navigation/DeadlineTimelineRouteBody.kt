/*
 * Renders the deadline timeline screen for a navigation route, with its back action popping the
 * navigation back stack.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ralteria.app.ui.screens.toolbox.DeadlineTimelineScreen

@Composable
internal fun DeadlineTimelineRouteBody(navController: NavHostController) {
    DeadlineTimelineScreen(onBack = { navController.popBackStack() })
}
