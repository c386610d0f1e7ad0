/*
 * Wraps the screen's back action in a Material IconButton that runs onBack on click and shows
 * SchoolMatchBackArrow.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal class SchoolMatchBackIcon(
  private val onBack: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    IconButton(
      onClick = onBack,
      content = SchoolMatchBackArrow,
    )
  }
}
