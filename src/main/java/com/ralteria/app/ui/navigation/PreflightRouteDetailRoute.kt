/*
 * Builds the preflight route-detail destination. It pulls "id" and "country" from the back stack
 * entry and normalises them, then wraps RouteDetailContent in FullVersionGate with a remembered
 * back action. The controller, the view model and the bottom-tab callback are held only so they
 * can be passed unchanged to RouteDetailContent, which uses them for shortlisting, membership and
 * deep-link navigation.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class PreflightRouteDetailRoute(
    private val navController: NavHostController,
    private val viewModel: AppStateViewModel,
    private val onBottomTabSelected: (AppRoute) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument bundle or a missing key yields an empty string rather than null, so
        // id is never null but can be "".
        val id = entry.arguments?.getString("id").orEmpty()
        // ifBlank maps a missing, empty or whitespace-only value such as "  " to "UK", so the
        // detail content always gets a non-blank country code.
        val country = entry.arguments?.getString("country").orEmpty().ifBlank { "UK" }
        
        // 提前记忆回调，防止无情重组
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        FullVersionGate(
            title = "路线详情属于完整版",
            featureKey = "preflight_route_detail",
            onBack = onBack
        ) {
            // 传入稳定的组合内容
            RouteDetailContent(
                id = id, 
                country = country, 
                navController = navController, 
                viewModel = viewModel, 
                onBottomTabSelected = onBottomTabSelected
            )()
        }
    }
}

/**
 * Entry point for the nav graph. It builds a new route with the three dependencies on each
 * composition and calls it with this scope and the entry from currentEntry().
 */
@Composable
internal fun AnimatedContentScope.preflightRouteDetailScreen(navController: NavHostController, viewModel: AppStateViewModel, onBottomTabSelected: (AppRoute) -> Unit) =
    PreflightRouteDetailRoute(navController, viewModel, onBottomTabSelected)(this, currentEntry())
