/*
 * Wraps the study cost body in FullVersionGate with a label, the key "study_cost" and a pop-back
 * callback that matches the body's back action.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate

/**
 * 完整版 留学费用测算
 */
@Composable
internal fun StudyCostRouteScreen(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, navController: NavHostController) {
    FullVersionGate("留学费用测算", "study_cost", { navController.popBackStack() }) {
        StudyCostRouteBody(navController)
    }
}

/**
 * Exposed as costCalculatorScreen; builds the route screen from the receiver scope and
 * currentEntry().
 */
@Composable
internal fun AnimatedContentScope.costCalculatorScreen(navController: NavHostController) =
    StudyCostRouteScreen(this, currentEntry(), navController)
