/*
 * Draws a small muted disclaimer under the match results saying they are for reference only. It
 * includes the result's data update time, and the school's official site is named as the
 * authority. The LazyItemScope argument lets the caller invoke it from inside a list item.
 */
package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralteria.app.data.model.SchoolMatchResult

@Suppress("FunctionName")
internal class SchoolMatchDataNote(
  private val result: SchoolMatchResult,
) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
    Text(
      "仅供参考，不保证录取；数据更新于 ${result.dataUpdatedAt ?: "近期"}，请以学校官网为准",
      modifier = Modifier.padding(vertical = 8.dp),
      style = MaterialTheme.typography.labelSmall,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }
}
