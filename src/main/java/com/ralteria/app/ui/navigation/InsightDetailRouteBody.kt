/*
 * Reads the insight id from the back stack entry's arguments and shows the insight detail screen
 * for that id, popping the back stack on back.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.screens.home.InsightDetailScreen

@Composable
internal fun InsightDetailRouteBody(backStackEntry: NavBackStackEntry, navController: NavHostController) {
    // A null arguments bundle and a missing "insightId" key both give an empty id rather than
    // null, so the screen always receives a String.
    val id = backStackEntry.arguments?.getString("insightId") ?: ""
    InsightDetailScreen(insightId = id, onBack = { navController.popBackStack() })
}
