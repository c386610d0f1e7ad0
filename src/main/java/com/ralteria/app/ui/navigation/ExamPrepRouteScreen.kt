/*
 * Wraps the exam prep body in FullVersionGate with a label, the key "exam_prep" and a pop-back
 * callback that matches the body's own back action.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralteria.app.ui.fullversion.FullVersionGate

/**
 * 完整版 考试分数评估
 */
@Composable
internal fun ExamPrepRouteScreen(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, navController: NavHostController) {
    FullVersionGate("考试分数评估属于完整版", "exam_prep", { navController.popBackStack() }) {
        ExamPrepRouteBody(navController)
    }
}

/**
 * Builds the route screen from the receiver scope and currentEntry(), so callers supply only the
 * controller.
 */
@Composable
internal fun AnimatedContentScope.examPrepScreen(navController: NavHostController) =
    ExamPrepRouteScreen(this, currentEntry(), navController)
