package com.ralteria.app.ui.screens.school

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer

/**
 * Icon button that only forwards its click to onBack and holds no state of its own.
 */
@Suppress("FunctionName")
internal class SchoolMatchBackIcon(
  private val onBack: () -> Unit,
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    changed: Int,
  ) {
    IconButton(
      onClick = onBack,
      content = ComposableSingletonsSchoolMatchScreenKt.lambda4,
    )
  }
}
