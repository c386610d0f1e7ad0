/*
 * Turns the tools hub's three actions into plain navigations to the generate, polish and check
 * routes. No launchSingleTop option is set here, so each tap pushes a new back stack entry.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.essay.EssayToolsScreen

internal class EssayToolsContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        EssayToolsScreen(
            onGenerateEssay = {
                navController.navigate(AppRoute.EssayGenerate.route)
            },
            onPolishEssay = {
                navController.navigate(AppRoute.EssayPolish.route)
            },
            onCheckEssay = {
                navController.navigate(AppRoute.EssayAiCheck.route)
            },
        )
    }
}
