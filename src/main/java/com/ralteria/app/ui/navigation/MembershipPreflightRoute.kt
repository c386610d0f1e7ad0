/*
 * Opens the membership screen with a source read from the entry's navigation arguments, so the
 * screen can tell whether it was reached from a preflight flow. A quota change asks for a
 * membership refresh and returns to the caller. Login is pushed on top of this screen, with at
 * most one copy on top.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.membership.MembershipScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import java.net.URLDecoder

internal class MembershipPreflightRoute(
    private val viewModel: AppStateViewModel,
    private val navController: NavHostController
) : AppComposableRoute {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Example: with no argument the source is "membership", which does not start with
        // "preflight_", so isPreflightReturn is false.
        val source = preflightSource(backStackEntry)
        MembershipScreen(
            null,
            source = source,
            isPreflightReturn = source.startsWith("preflight_"),
            onQuotaChanged = remember(viewModel, navController) {
                {
                    // The refresh is requested first, and only then does this screen leave the
                    // stack.
                    viewModel.refreshMembershipStatus()
                    navController.popBackStack()
                }
            },
            onLogin = remember(navController) {
                {
                    // Repeated login taps while login is already on top do not stack more login
                    // entries.
                    navController.navigate(AppRoute.Login.route) {
                        launchSingleTop = true
                    }
                }
            }
        )
    }

    // The "source" argument arrives URL-encoded; without it the plain membership source is used
    private fun preflightSource(backStackEntry: NavBackStackEntry): String {
        // URLDecoder also turns "+" into a space, so "preflight_a%2Bb" becomes "preflight_a+b". A
        // malformed percent sequence makes decode throw IllegalArgumentException.
        return backStackEntry.arguments?.getString("source")
            ?.let { encodedSource -> URLDecoder.decode(encodedSource, "UTF-8") }
            ?: "membership"
    }
}

@Composable
internal fun AnimatedContentScope.membershipWithSourceScreen(viewModel: AppStateViewModel, navController: NavHostController) =
    MembershipPreflightRoute(viewModel, navController).invoke(this, currentEntry())
