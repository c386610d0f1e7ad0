/*
 * Shows the about screen as a navigation destination. aboutScreen builds an AboutRoute from the
 * controller and calls it with its own scope and the entry from currentEntry().
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.legal.AboutScreen

class AboutRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Back pops the top entry off the controller's stack, and the Boolean that popBackStack
        // returns is discarded.
        val onNavigateBack: () -> Unit = { navController.popBackStack() }
        AboutScreen(
            onBack = onNavigateBack,
        )
    }
}

@Composable
internal fun AnimatedContentScope.aboutScreen(navController: NavHostController) =
    AboutRoute(navController)(this, currentEntry())
