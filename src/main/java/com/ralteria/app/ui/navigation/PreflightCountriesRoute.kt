/*
 * Builds the preflight_countries destination. The route remembers a back action and passes it to
 * FullVersionGate together with a title and a feature key. It also hands the gate a content lambda
 * that renders CountryRequirementContent on the same controller, so both layers pop the same back
 * stack.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class PreflightCountriesRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // 提前记忆回调，防止无情重组
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        FullVersionGate(
            title = "12 国门槛属于完整版",
            featureKey = "preflight_countries",
            onBack = onBack
        ) {
            // 传入稳定的组合内容
            CountryRequirementContent(navController)()
        }
    }
}

/**
 * Entry point for the nav graph. It creates a new route object on each composition and calls it
 * with this scope and the entry from currentEntry().
 */
@Composable
internal fun AnimatedContentScope.preflightCountriesScreen(navController: NavHostController) =
    PreflightCountriesRoute(navController)(this, currentEntry())
