/*
 * Builds the essay drafting destination by wrapping EssayGenerateContent in FullVersionGate with a
 * title and the "essay_generate" feature key. The extension function at the bottom is the entry
 * point and passes its scope and current entry to the route.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class EssayGenerateRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        FullVersionGate(
            title = "AI 文书起草",
            featureKey = "essay_generate",
            onBack = { navController.popBackStack() },
            content = { EssayGenerateContent(navController)() },
        )
    }
}

@Composable
internal fun AnimatedContentScope.essayGenerateScreen(navController: NavHostController) =
    EssayGenerateRoute(navController)(this, currentEntry())
