/*
 * Wraps the mock interview screen in a FullVersionGate keyed "study_mock_interview" and sends its
 * back and navigate events through the NavHostController. mockInterviewScreen creates the route
 * object and invokes it with currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.interview.MockInterviewScreen

internal class MockInterviewRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        FullVersionGate(
            title = "留学模拟面试",
            featureKey = "study_mock_interview",
            onBack = navController::popBackStack
        ) {
            MockInterviewScreen(
                onBack = navController::popBackStack,
                onNavigate = { source ->
                    navController.navigate(AppRoute.membershipWithSource(source)) {
                        launchSingleTop = true
                    }
                },
            )
        }
    }
}

@Composable
internal fun AnimatedContentScope.mockInterviewScreen(navController: NavHostController) =
    with(MockInterviewRoute(navController)) { invoke(currentEntry()) }
