/*
 * Wraps the deep report in FullVersionGate, passing a title, the "deep_report" feature key and a
 * back action that pops the stack, with DeepReportGateContent as the gated content;
 * deepReportScreen supplies the entry from currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

@Composable
fun AnimatedContentScope.DeepReportRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    FullVersionGate(
        title = "深度评估报告属于完整版",
        featureKey = "deep_report",
        onBack = remember(navController) { { navController.popBackStack() } },
    ) {
        // This is passed as the trailing content lambda, so the gate decides whether and when the
        // report content is composed.
        DeepReportGateContent(navController)
    }
}

@Composable
internal fun AnimatedContentScope.deepReportScreen(navController: NavHostController) =
    DeepReportRoute(navController, currentEntry())
