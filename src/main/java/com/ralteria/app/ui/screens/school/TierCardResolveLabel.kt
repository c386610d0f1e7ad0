/*
 * Draws the shortlist button label for a tier card from whether it was already added and whether
 * the school can be resolved.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal class TierCardResolveLabel(
  private val canResolve: Boolean,
  private val added: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(
      when {
        added.value -> "已加入"
        canResolve -> "加入短名单"
        else -> "暂未收录"
      },
    )
  }
}
