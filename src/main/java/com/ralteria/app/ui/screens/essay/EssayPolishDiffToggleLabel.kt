/*
 * Small 12sp toggle label that names the view opposite to the current showDiffView flag, so it
 * shows the view the user would switch to.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.EssayPolishDiffToggleLabel(showDiffView: MutableState<Boolean>) {
    Text(text = if (showDiffView.value) "纯文本视图" else "逐句 Diff 批注视图", fontSize = 12.sp)
}
