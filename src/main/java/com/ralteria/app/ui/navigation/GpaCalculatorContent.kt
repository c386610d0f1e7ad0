/*
 * Renders GPACalculatorScreen directly, with no gate, and gives it a back action that pops the
 * navigation stack.
 */
package com.ralteria.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.ralteria.app.ui.screens.gpa.GPACalculatorScreen

/**
 * GPA 计算器路由内容。
 *
 * GPACalculatorScreen(onBack) 是纯 Screen composable，直接内联。
 */
internal class GpaCalculatorContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        // Remembered against navController, so the screen receives a stable lambda across
        // recompositions.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        GPACalculatorScreen(
            onBack = onBack
        )
    }
}
