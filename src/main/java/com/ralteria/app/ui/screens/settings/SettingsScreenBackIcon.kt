/*
 * Back-arrow button for the settings page that calls onBack when tapped; AutoMirrored flips the
 * arrow in right-to-left layouts, and the content description gives screen readers a label.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** 设置页返回按钮。 */
class SettingsScreenBackIcon(private val onBack: () -> Unit) {

    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "返回",
                    )
                }
    }
}
