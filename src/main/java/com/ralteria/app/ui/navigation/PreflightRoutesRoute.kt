/*
 * Builds the preflight routes-list destination. It takes the country from the back stack entry,
 * remembers a back action, and passes a title, a feature key and that action to FullVersionGate.
 * The gate's content lambda renders RouteListContent for that country.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class PreflightRoutesRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Absent, null or blank country arguments all become "UK". For example, an entry with no
        // arguments shows the list for "UK".
        val country = entry.arguments?.getString("country").orEmpty().ifBlank { "UK" }
        
        // 提前记忆回调，防止无情重组
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        FullVersionGate(
            title = "出国路线属于完整版",
            featureKey = "preflight_routes",
            onBack = onBack
        ) {
            // 传入稳定的组合内容
            RouteListContent(country, navController)()
        }
    }
}

/**
 * Entry point for the nav graph. It creates a new route object on each composition and calls it
 * with this scope and the entry from currentEntry().
 */
@Composable
internal fun AnimatedContentScope.preflightRoutesScreen(navController: NavHostController) =
    PreflightRoutesRoute(navController)(this, currentEntry())
