/*
 * Draws a tier card's expand toggle label from a shared MutableState flag, so the text swaps
 * whenever the card flips that flag.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal class TierCardExpandLabel(
  private val expanded: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(if (expanded.value) "收起" else "查看理由/风险/建议")
  }
}
