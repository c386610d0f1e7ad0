/*
 * Renders a back-arrow icon button that calls the supplied onBack callback when tapped; the
 * auto-mirrored arrow flips direction in right-to-left layouts.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class BackNavigationIcon(
    private val onBack: () -> Unit,
) {
    @Composable
    fun Content() {
        IconButton(
            onClick = onBack,
            content = { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null) },
        )
    }
}
