/*
 * Shows the insight feed screen inside a FullVersionGate and turns the screen's callbacks into
 * navigation calls on the shared NavHostController. insightFeedScreen builds an InsightFeedRoute
 * and calls its invoke with the entry from currentEntry(). The class only holds the controller and
 * the tab callback for that call.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.home.InsightFeedScreen

internal class InsightFeedRoute(
    private val navController: NavHostController,
    private val onBottomTabSelected: (AppRoute) -> Unit,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        FullVersionGate(
            title = "留学信息差属于完整版",
            featureKey = "insight_feed",
            onBack = navController::popBackStack
        ) {
            InsightFeedScreen(
                onBack = navController::popBackStack,
                onInsightClick = { insightId ->
                    navController.navigate(AppRoute.insightDetailRoute(insightId))
                },
                onAiClick = {
                    navController.navigate(AppRoute.Assessment.route) {
                        // Keeps repeated taps from stacking copies of the assessment screen when
                        // it is already on top of the back stack.
                        launchSingleTop = true
                    }
                },
                onCardClick = { link -> navigateDeepLink(onBottomTabSelected, navController, link) }
            )
        }
    }
}

@Composable
internal fun AnimatedContentScope.insightFeedScreen(navController: NavHostController, onBottomTabSelected: (AppRoute) -> Unit) =
    with(InsightFeedRoute(navController, onBottomTabSelected)) { invoke(currentEntry()) }
