/*
 * Renders the exam prep screen for a route, with its back action popping the navigation back
 * stack.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ralteria.app.ui.screens.toolbox.ExamPrepScreen

@Composable
internal fun ExamPrepRouteBody(navController: NavHostController) {
    ExamPrepScreen(onBack = { navController.popBackStack() })
}
