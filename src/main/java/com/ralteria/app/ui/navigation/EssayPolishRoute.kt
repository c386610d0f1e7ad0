/*
 * Builds the essay polishing destination by wrapping EssayPolishContent in FullVersionGate with a
 * title and the "essay_polish" feature key. The extension function at the bottom is the entry
 * point and passes its scope and current entry to the route.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class EssayPolishRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        FullVersionGate(
            title = "AI 文书润色",
            featureKey = "essay_polish",
            onBack = { navController.popBackStack() },
            content = { EssayPolishContent(navController)() },
        )
    }
}

@Composable
internal fun AnimatedContentScope.essayPolishScreen(navController: NavHostController) =
    EssayPolishRoute(navController)(this, currentEntry())
