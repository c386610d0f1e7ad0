/*
 * Binds the login screen into navigation. loginScreen passes the controller and the shared
 * AppStateViewModel to LoginRoute, along with the entry from currentEntry(), and LoginRoute gives
 * the screen a back action that pops the stack.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.auth.LoginScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

@Composable
fun AnimatedContentScope.LoginRoute(
    navController: NavHostController,
    viewModel: AppStateViewModel,
    backStackEntry: NavBackStackEntry,
) {
    // The back lambda is remembered per controller, so recompositions reuse the same lambda
    // instance.
    LoginScreen(
        onBack = remember(navController) { { navController.popBackStack() } },
        viewModel = viewModel,
    )
}

@Composable
internal fun AnimatedContentScope.loginScreen(navController: NavHostController, viewModel: AppStateViewModel) =
    LoginRoute(navController, viewModel, currentEntry())
