/*
 * Shows the user agreement as a navigation destination whose back action pops the controller's
 * stack. userAgreementScreen creates a UserAgreementRoute from the controller on each composition
 * and invokes it with the scope and the entry returned by currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.legal.UserAgreementScreen

class UserAgreementRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onNavigateBack: () -> Unit = { navController.popBackStack() }
        UserAgreementScreen(
            onNavigateBack = onNavigateBack,
        )
    }
}

@Composable
internal fun AnimatedContentScope.userAgreementScreen(navController: NavHostController) =
    UserAgreementRoute(navController)(this, currentEntry())
