/*
 * Wraps the background edit screen in the full-version gate under the "background_edit" key. Both
 * leaving and saving become a single pop of the back stack. The view model goes to the screen as
 * its model, and the screen reports back only through its two callbacks, so this route does
 * nothing further after a save.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate
import com.ralteria.app.ui.screens.assessment.BackgroundEditScreen
import com.ralteria.app.ui.viewmodel.AppStateViewModel

internal class BackgroundEditRoute(
    private val navController: NavHostController,
    private val viewModel: AppStateViewModel
) : AppComposableRoute {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The gate gets its own back lambda, which does the same pop as the screen's back action
        // below.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        FullVersionGate(
            title = "\u80cc\u666f\u6863\u6848\u5c5e\u4e8e\u5b8c\u6574\u7248",
            featureKey = "background_edit",
            onBack = onBack
        ) {
            BackgroundEditScreen(
                onBack = remember(navController) { { navController.popBackStack() } },
                onSaved = remember(navController) { { navController.popBackStack() } },
                model = viewModel
            )
        }
    }
}

@Composable
internal fun AnimatedContentScope.backgroundEditScreen(navController: NavHostController, viewModel: AppStateViewModel) =
    BackgroundEditRoute(navController, viewModel).invoke(this, currentEntry())
