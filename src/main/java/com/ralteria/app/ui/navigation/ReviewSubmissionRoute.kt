/*
 * Shows the review submission screen as a navigation destination, giving it a back action that
 * pops the controller's stack and discards popBackStack's Boolean result. reviewSubmissionScreen
 * builds a ReviewSubmissionRoute on each composition and calls it with its scope and the entry
 * from currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.settings.ReviewSubmissionScreen

class ReviewSubmissionRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onNavigateBack: () -> Unit = { navController.popBackStack() }
        ReviewSubmissionScreen(
            onNavigateBack = onNavigateBack,
        )
    }
}

@Composable
internal fun AnimatedContentScope.reviewSubmissionScreen(navController: NavHostController) =
    ReviewSubmissionRoute(navController)(this, currentEntry())
