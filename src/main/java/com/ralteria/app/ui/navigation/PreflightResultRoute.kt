/*
 * Builds the preflight_result destination. It reads a "compressed" flag from the back stack
 * entry's arguments, remembers a back action, and passes a title, a feature key and that action to
 * FullVersionGate. The gate's content lambda forwards the flag and the controller to
 * PreflightResultContent.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralteria.app.ui.fullversion.FullVersionGate

internal class PreflightResultRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Null arguments fall back to false through the elvis operator, and Bundle.getBoolean also
        // returns false for an absent key. So compressed is true only when the entry carries true
        // explicitly.
        val compressed = entry.arguments?.getBoolean("compressed") ?: false
        
        // 提前记忆回调，防止无情重组
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        FullVersionGate(
            title = "能不能出去评估属于完整版",
            featureKey = "preflight_result",
            onBack = onBack
        ) {
            // 传入稳定的组合内容
            PreflightResultContent(compressed, navController)()
        }
    }
}

@Composable
internal fun AnimatedContentScope.preflightResultScreen(navController: NavHostController) =
    PreflightResultRoute(navController)(this, currentEntry())
