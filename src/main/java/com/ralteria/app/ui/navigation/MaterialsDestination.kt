/*
 * Wraps the materials board in FullVersionGate, passing it a title, the feature key "materials"
 * and a back callback, with the board composed in its trailing content lambda. The destination
 * holds the NavHostController, a bottom-tab selection callback and the shared AppStateViewModel,
 * which it hands unchanged to MaterialTaskBoardScreen. An extension constructs the class and
 * invokes it with the current scope and entry.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.viewmodel.AppStateViewModel

class MaterialsDestination internal constructor(
    private val navController: NavHostController,
    private val onBottomTabSelected: (AppRoute) -> Unit,
    private val viewModel: AppStateViewModel
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This callback goes to FullVersionGate; the content lambda below remembers its own
        // equivalent pop-back lambda for the board.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        FullVersionGate(
            title = "材料准备属于完整版",
            featureKey = "materials",
            onBack = onBack
        ) {
            val onBackInner: () -> Unit = remember(navController) { { navController.popBackStack() } }
            // Keyed on both the controller and the tab callback, so a new onBottomTabSelected
            // rebuilds it. It pops the materials entry first, then selects the Application bottom
            // tab.
            val onBackToApplications: () -> Unit = remember(navController, onBottomTabSelected) {
                {
                    navController.popBackStack()
                    onBottomTabSelected(AppRoute.Application)
                }
            }
        val onOpenEssayGenerate: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.EssayGenerate.route) {
                    launchSingleTop = true
                }
            }
        }
        val onOpenPreflightResults: () -> Unit = remember(navController) {
            {
                navController.navigate(AppRoute.preflightResultRoute()) {
                    launchSingleTop = true
                }
            }
        }
            // appStateViewModel is forwarded as the same instance this destination received.
            com.ralteria.app.ui.screens.materials.MaterialTaskBoardScreen(
                onBack = onBackInner,
                onNavigateToTracking = onBackToApplications,
                onNavigateToEssayGenerate = onOpenEssayGenerate,
                onNavigateToPreflight = onOpenPreflightResults,
                appStateViewModel = viewModel
            )
        }
    }
}

@Composable
internal fun AnimatedContentScope.materialsScreen(navController: NavHostController, onBottomTabSelected: (AppRoute) -> Unit, viewModel: AppStateViewModel) =
    MaterialsDestination(navController, onBottomTabSelected, viewModel)(this, currentEntry())
