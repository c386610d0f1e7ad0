/*
 * Row content for the polish button: a fixed bold label, preceded by a small spinner in the
 * theme's on-primary color while the state reports loading.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.EssayPolishButtonLabel(uiState: State<EssayPolishUiState>) {
    // The end padding is applied after the 20dp size, so it shrinks the drawn ring inside that
    // slot rather than adding a gap.
    if (uiState.value.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(20.dp)
                .padding(end = 8.dp),
            color = MaterialTheme.colorScheme.onPrimary,
        )
    }
    Text(text = "开始深度学术润色与批改", fontWeight = FontWeight.Bold)
}
