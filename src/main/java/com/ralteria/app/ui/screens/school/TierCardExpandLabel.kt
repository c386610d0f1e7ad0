package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal class TierCardExpandLabel(
  private val expanded: MutableState<Boolean>,
) : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    // Label reads expanded.value, so it updates whenever that state is toggled.
    Text(if (expanded.value) "收起" else "查看理由/风险/建议")
  }
}
