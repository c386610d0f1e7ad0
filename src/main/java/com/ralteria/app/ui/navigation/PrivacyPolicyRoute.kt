/*
 * Shows the privacy policy as a navigation destination whose only action is going back, which pops
 * the controller's stack. privacyPolicyScreen creates a new PrivacyPolicyRoute each time it is
 * composed and invokes it with its own scope and the entry from currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.legal.PrivacyPolicyScreen

class PrivacyPolicyRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onNavigateBack: () -> Unit = { navController.popBackStack() }
        PrivacyPolicyScreen(
            onNavigateBack = onNavigateBack,
        )
    }
}

@Composable
internal fun AnimatedContentScope.privacyPolicyScreen(navController: NavHostController) =
    PrivacyPolicyRoute(navController)(this, currentEntry())
