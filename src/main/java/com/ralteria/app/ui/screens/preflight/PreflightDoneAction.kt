/*
 * Shows a text button labelled "Aperçu" that runs the callback supplied at construction each time
 * it is clicked.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

private class PreflightDoneAction(
    private val onDone: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        TextButton(
            onClick = onDone,
            content = { Text("Aperçu") },
        )
    }
}
