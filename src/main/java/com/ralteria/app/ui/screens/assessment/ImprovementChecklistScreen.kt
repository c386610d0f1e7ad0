package com.ralteria.app.ui.screens.assessment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the button that leads to the assessment
private val assessButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u53bb\u8bc4\u4f30",
        modifier = Modifier.padding(horizontal = 40.dp, vertical = 4.dp)
    )
}
