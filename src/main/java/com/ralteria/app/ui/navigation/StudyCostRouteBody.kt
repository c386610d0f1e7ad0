/*
 * Renders the study cost calculator screen for a route, with its back action popping the
 * navigation back stack.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ralteria.app.ui.screens.toolbox.StudyCostCalculatorScreen

@Composable
internal fun StudyCostRouteBody(navController: NavHostController) {
    StudyCostCalculatorScreen(onBack = { navController.popBackStack() })
}
