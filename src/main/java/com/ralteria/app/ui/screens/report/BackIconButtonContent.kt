/*
 * Wraps a back callback as a composable icon button whose icon comes from the shared
 * reportBackIcon content.
 */
package com.ralteria.app.ui.screens.report

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class BackIconButtonContent(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onBack,
            content = reportBackIcon,
        )
    }
}
