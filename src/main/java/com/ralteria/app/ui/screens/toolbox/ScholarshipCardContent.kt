/*
 * Draws a padded column holding a bold percentage header, a 0 to 100 slider bound to a shared
 * MutableFloatState, and a fixed hint line. Slider moves are snapped before they are written, so
 * the header and the slider both read back the snapped value.
 */
package com.ralteria.app.ui.screens.toolbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

private class ScholarshipCardContent(
    private val scholarshipPercent: MutableFloatState
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Rounds the stored float so the header shows a whole percentage.
            Text("奖学金减免：${scholarshipPercent.floatValue.roundToInt()}%", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
            // A drag value is divided by 5, rounded and scaled back up. For example, 37.4 gives
            // 7.48, which rounds to 7 and stores 35. Likewise 2.4 stores 0 and 98 stores 100.
            Slider(
                value = scholarshipPercent.floatValue,
                // Snap to multiples of 5
                onValueChange = { scholarshipPercent.floatValue = (it / 5).roundToInt() * 5f },
                valueRange = 0f..100f
            )
            Text("奖学金可覆盖部分或全部学费", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}
