/*
 * Top-bar back icon that forwards taps to the caller's onBack callback. The callback owns
 * navigation, and the button holds no state of its own.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun SchoolDetailBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // The content description is the label screen readers announce for this icon.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}
