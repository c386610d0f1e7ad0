/*
 * Wraps the deadline timeline body in FullVersionGate, giving the gate a label, the key "timeline"
 * and the same pop-back callback that the body uses.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate

/**
 * 完整版 申请时间线
 */
@Composable
internal fun DeadlineTimelineRouteScreen(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, navController: NavHostController) {
    FullVersionGate("申请时间线属于完整版", "timeline", { navController.popBackStack() }) {
        DeadlineTimelineRouteBody(navController)
    }
}

/**
 * Lets route code call this with only the controller: the scope comes from the receiver and the
 * entry from currentEntry().
 */
@Composable
internal fun AnimatedContentScope.timelineScreen(navController: NavHostController) =
    DeadlineTimelineRouteScreen(this, currentEntry(), navController)
