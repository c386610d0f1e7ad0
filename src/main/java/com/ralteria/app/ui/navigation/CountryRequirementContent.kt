/*
 * Renders CountryRequirementScreen and gives it a single callback, a back action that pops the top
 * entry of the held NavHostController. The class keeps no state besides that controller.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ralteria.app.ui.screens.preflight.CountryRequirementScreen

internal class CountryRequirementContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // 使用 remember 确保 lambda 引用稳定
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        CountryRequirementScreen(onBack = onBack)
    }
}
