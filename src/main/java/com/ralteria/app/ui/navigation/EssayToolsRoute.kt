/*
 * Builds the combined essay tools hub by wrapping EssayToolsContent in FullVersionGate under the
 * broad "essay" feature key. The generate, polish and check routes in this package each use their
 * own narrower key. The extension function at the bottom is the entry point.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class EssayToolsRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        FullVersionGate(
            title = "AI 文书起草 / 润色 / 检查",
            featureKey = "essay",
            onBack = { navController.popBackStack() },
            content = { EssayToolsContent(navController)() },
        )
    }
}

@Composable
internal fun AnimatedContentScope.essayScreen(navController: NavHostController) =
    EssayToolsRoute(navController)(this, currentEntry())
