/*
 * Shows the membership screen with the fixed "membership" source and no preflight flag. It uses
 * the same callbacks as the source-aware route: a quota change refreshes status and pops, and
 * login is pushed single-top. Any arguments on its entry are ignored.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.membership.MembershipScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class MembershipRoute(
    private val viewModel: AppStateViewModel,
    private val navController: NavHostController
) : AppComposableRoute {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The first parameter is passed as null by position, just as in the preflight route.
        MembershipScreen(
            null,
            source = "membership",
            onQuotaChanged = remember(viewModel, navController) {
                {
                    // The refresh request comes before the pop, matching the order in the
                    // preflight route.
                    viewModel.refreshMembershipStatus()
                    navController.popBackStack()
                }
            },
            onLogin = remember(navController) {
                {
                    navController.navigate(AppRoute.Login.route) {
                        launchSingleTop = true
                    }
                }
            }
        )
    }
}

@Composable
internal fun AnimatedContentScope.membershipScreen(viewModel: AppStateViewModel, navController: NavHostController) =
    MembershipRoute(viewModel, navController).invoke(this, currentEntry())
