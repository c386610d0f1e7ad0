package com.ralteria.app.ui.screens.toolbox

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Grouped tool entry shown on the ToolBox landing page */
data class ToolEntry(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val tint: Color,
    val onClick: () -> Unit,
)
