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
    // Every target opens single-top, so repeated taps never push a second copy of a destination
    // that is already on top.
    ProfileScreen(
        onBack = remember { {} },
        viewModel = viewModel,
        onLogin = remember(navController) {
            {
                navController.navigate(AppRoute.Login.route) {
                    launchSingleTop = true
                }
            }
        },
        onMembership = remember(navController) {
            {
                navController.navigate(AppRoute.Membership.route) {
                    launchSingleTop = true
                }
            }
        },
        onBackgroundEdit = remember(navController) {
            {
                navController.navigate(AppRoute.BackgroundEdit.route) {
                    launchSingleTop = true
                }
            }
        },
        onImprovementChecklist = remember(navController) {
            {
                navController.navigate(AppRoute.ImprovementChecklist.route) {
                    launchSingleTop = true
                }
            }
        },
        onSchoolMatch = remember(navController) {
            {
                // The school-match route comes from a builder function, not a fixed route string.
                navController.navigate(AppRoute.schoolMatchRoute()) {
                    launchSingleTop = true
                }
            }
        },
        onEssayGenerate = remember(navController) {
            {
                navController.navigate(AppRoute.EssayGenerate.route) {
                    launchSingleTop = true
                }
            }
        },
        onSettings = remember(navController) {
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
