/*
 * Wraps the insight detail body in FullVersionGate with a label, the key "insight_detail" and a
 * pop-back callback. Unlike the other gated routes here, the body also receives the back stack
 * entry, because it reads the insight id from it.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate

/**
 * 完整版 信息差详情
 */
@Composable
internal fun InsightDetailRouteScreen(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, navController: NavHostController) {
    FullVersionGate("信息差详情属于完整版", "insight_detail", { navController.popBackStack() }) {
        InsightDetailRouteBody(backStackEntry, navController)
    }
}

/**
 * Takes the scope from the receiver and the entry from currentEntry(), so the route supplies only
 * the controller.
 */
@Composable
internal fun AnimatedContentScope.insightDetailScreen(navController: NavHostController) =
    InsightDetailRouteScreen(this, currentEntry(), navController)
