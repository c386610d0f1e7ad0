/*
 * Builds the essay check destination by wrapping AiCheckContent in FullVersionGate with a title
 * and the "essay_check" feature key. The extension function at the bottom is the entry point and
 * hands its scope and current entry to the route.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class AiCheckRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        FullVersionGate(
            title = "AI 文书检查",
            featureKey = "essay_check",
            onBack = { navController.popBackStack() },
            content = { AiCheckContent(navController)() },
        )
    }
}

@Composable
internal fun AnimatedContentScope.essayAiCheckScreen(navController: NavHostController) =
    AiCheckRoute(navController)(this, currentEntry())
