/*
 * Connects the settings screen to navigation. Back pops the stack, each of its six other actions
 * pushes a fixed AppRoute destination, and the shared AppStateViewModel is passed through.
 * settingsScreen is the entry point and forwards the entry from currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.settings.SettingsScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

@Composable
fun AnimatedContentScope.SettingsRoute(
    navController: NavHostController,
    viewModel: AppStateViewModel,
    backStackEntry: NavBackStackEntry,
) {
    // Back pops rather than navigating, so leaving settings returns to whichever screen pushed it.
    SettingsScreen(
        onBack = remember(navController) { { navController.popBackStack() } },
        viewModel = viewModel,
        onLogin = remember(navController) {
            {
                // Login is also reachable from the profile screen. launchSingleTop only prevents a
                // duplicate when login is the top entry, not when it sits lower in the stack.
                navController.navigate(AppRoute.Login.route) {
                    launchSingleTop = true
                }
            }
        },
        onReviewSubmission = remember(navController) {
            {
                navController.navigate(AppRoute.ReviewSubmission.route) {
                    launchSingleTop = true
                }
            }
        },
        onUserAgreement = remember(navController) {
            {
                navController.navigate(AppRoute.UserAgreement.route) {
                    launchSingleTop = true
                }
            }
        },
        onPrivacyPolicy = remember(navController) {
            {
                navController.navigate(AppRoute.PrivacyPolicy.route) {
                    launchSingleTop = true
                }
            }
        },
        onAbout = remember(navController) {
            {
                navController.navigate(AppRoute.About.route) {
                    launchSingleTop = true
                }
            }
        },
        onAssessment = remember(navController) {
            {
                // As with the other actions, this lambda is keyed on navController, so swapping
                // controllers rebuilds it while plain recompositions keep the same instance.
                navController.navigate(AppRoute.Assessment.route) {
                    launchSingleTop = true
                }
            }
        },
    )
}

@Composable
internal fun AnimatedContentScope.settingsScreen(navController: NavHostController, viewModel: AppStateViewModel) =
    SettingsRoute(navController, viewModel, currentEntry())
