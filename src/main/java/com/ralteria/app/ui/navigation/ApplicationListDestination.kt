/*
 * Wires the application-list screen to navigation: a destination class remembers three callbacks
 * keyed on the NavHostController and passes them to ApplicationListScreen, and an extension builds
 * and invokes it for the current scope and entry. Mock-interview navigation takes the school and
 * program chosen on the screen and builds a parameterised route from them.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ApplicationListDestination internal constructor(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Unlike the other two callbacks, this navigate call sets no launchSingleTop, so each
        // start pushes a new entry onto the back stack.
        val onOpenMockInterview: (String, String) -> Unit = remember(navController) {
            { school, program ->
            navController.navigate(
                AppRoute.mockInterviewRoute(
                    school,
                    program
                )
            )
        }
        }
        val onOpenAssessment: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.Assessment.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenPreflightResults: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.preflightResultRoute()) {
                    launchSingleTop = true
                }
            }
        }
        com.ralteria.app.ui.screens.application.ApplicationListScreen(
            onMockInterviewStart = onOpenMockInterview,
            onOpenAssessment = onOpenAssessment,
            onOpenPreflightResults = onOpenPreflightResults
        )
    }
}

@Composable
internal fun AnimatedContentScope.applicationScreen(navController: NavHostController) =
    ApplicationListDestination(navController)(this, currentEntry())
