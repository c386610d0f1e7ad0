/*
 * Supplies the submit button's content and shows either a spinner or a text label, depending on
 * the isSubmitting flag in the shared UI state.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

data class SubmitButtonLabel(
    private val uiState: State<SchoolSearchUiState>,
) {
    @Composable
    fun invoke(scope: RowScope) {
        // The delegated read happens inside composition, so toggling isSubmitting recomposes this
        // label.
        val state by uiState
        if (state.isSubmitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
            )
        } else {
            Text("锁定选校并进入下一步")
        }
    }
}
