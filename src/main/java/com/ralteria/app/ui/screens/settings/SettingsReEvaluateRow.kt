/*
 * Shows one settings row whose tap calls the supplied navigation callback directly, with no dialog
 * step in between.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.runtime.Composable

internal class SettingsReEvaluateRow(
    private val onNavigateToAssessment: () -> Unit
) {
    @Composable
    fun Content() {
        SettingsNavigationRow(
            icon = SettingsScreenIcons.reEvaluate,
            title = "重新评估",
            onClick = onNavigateToAssessment
        )
    }
}
