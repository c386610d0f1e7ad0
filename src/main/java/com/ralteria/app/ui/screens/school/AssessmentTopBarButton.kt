/*
 * Wraps a navigation callback as a row-scoped composable that draws a text button, and tapping the
 * button calls that callback directly.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

data class AssessmentTopBarButton(
    private val onNavigateToAssessment: () -> Unit,
) {
    @Composable
    fun invoke(scope: RowScope) {
        TextButton(
            onClick = onNavigateToAssessment,
            content = { Text("重新测评") },
        )
    }
}
