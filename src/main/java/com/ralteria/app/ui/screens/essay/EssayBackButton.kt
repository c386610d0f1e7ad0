/*
 * Icon button that runs onBack when clicked, showing a back arrow that flips for right-to-left
 * layouts and has no content description.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun EssayBackButton(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
    )
}
