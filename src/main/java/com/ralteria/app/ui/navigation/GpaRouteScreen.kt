/*
 * Wraps the GPA conversion content in FullVersionGate with a label, the key "gpa" and a pop-back
 * callback. The gpaScreen extension takes the scope from its receiver and the entry from
 * currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate

/**
 * 完整版 GPA 换算
 */
@Composable
internal fun GpaRouteScreen(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, navController: NavHostController) {
    FullVersionGate("GPA 换算属于完整版", "gpa", { navController.popBackStack() }) {
        // GpaCalculatorContent(navController) yields a value that the trailing () invokes inside
        // the gate's content.
        GpaCalculatorContent(navController)()
    }
}

@Composable
internal fun AnimatedContentScope.gpaScreen(navController: NavHostController) =
    GpaRouteScreen(this, currentEntry(), navController)
