/*
 * Connects the profile screen to the rest of the app. Each of its navigation callbacks pushes one
 * AppRoute destination with launchSingleTop, while the shared AppStateViewModel is handed through
 * unchanged. profileScreen is the entry point; it takes the view model first and the controller
 * second, then forwards the entry from currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.profile.ProfileScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

@Composable
fun AnimatedContentScope.ProfileRoute(
    viewModel: AppStateViewModel,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Back is an empty lambda remembered without keys, so the screen's back action never touches
    // the back stack.
    ProfileScreen(
        onBack = remember { {} },
        appStateViewModel = viewModel,
        onNavigateToLogin = remember(navController) {
            {
                // Every callback here is remembered against navController, so a new controller
                // yields new lambdas while ordinary recompositions reuse them. launchSingleTop
                // stops a second tap from pushing a duplicate when that route is already on top.
                navController.navigate(AppRoute.Login.route) {
                    launchSingleTop = true
                }
            }
        },
        onNavigateToMembership = remember(navController) {
            {
                navController.navigate(AppRoute.Membership.route) {
                    launchSingleTop = true
                }
            }
        },
        onNavigateToBackgroundEdit = remember(navController) {
            {
                navController.navigate(AppRoute.BackgroundEdit.route) {
                    launchSingleTop = true
                }
            }
        },
        onNavigateToChecklist = remember(navController) {
            {
                navController.navigate(AppRoute.ImprovementChecklist.route) {
                    launchSingleTop = true
                }
            }
        },
        onNavigateToSchoolMatch = remember(navController) {
            {
                // Unlike the other routes, the school match route comes from the
                // AppRoute.schoolMatchRoute() builder rather than a fixed route property.
                navController.navigate(AppRoute.schoolMatchRoute()) {
                    launchSingleTop = true
                }
            }
        },
        onNavigateToEssayGenerate = remember(navController) {
            {
                navController.navigate(AppRoute.EssayGenerate.route) {
                    launchSingleTop = true
                }
            }
        },
        onNavigateToSettings = remember(navController) {
            {
                navController.navigate(AppRoute.Settings.route) {
                    launchSingleTop = true
                }
            }
        },
        false,
    )
}

@Composable
internal fun AnimatedContentScope.profileScreen(viewModel: AppStateViewModel, navController: NavHostController) =
    ProfileRoute(viewModel, navController, currentEntry())
