/*
 * Shows a spinner, a main message and, beneath them, one line taken from loadingMessages. The
 * shown index lives in remembered state, and a launched effect advances it in a loop.
 */
package com.ralteria.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.ui.theme.AppColors
import kotlinx.coroutines.delay

/**
 * 处理中状态：转圈 + 主文案，下方每 2.5 秒轮换一条 [loadingMessages]，让等待有进度感。
 */
@Composable
fun WorkingStatus(
    message: String,
    loadingMessages: List<String>,
) {
    // The state is keyed on the list, so passing a different list starts again from its first
    // message.
    var index by remember(loadingMessages) { mutableIntStateOf(0) }
    // A single message (or none) has nothing to rotate, so the effect only runs for two or more.
    if (loadingMessages.size > 1) {
        // The loop runs until the effect leaves the composition or the list changes; either one
        // cancels it at the next delay.
        LaunchedEffect(loadingMessages) {
            while (true) {
                delay(2500)
                // The modulo wraps the index around: with four messages it goes 0, 1, 2, 3 and
                // then back to 0.
                index = (index + 1) % loadingMessages.size
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = AppColors.primary,
            strokeWidth = 3.dp,
        )
        Text(
            message,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
        )
        // getOrNull covers an empty list, where index 0 has no entry and no line is drawn.
        loadingMessages.getOrNull(index)?.let {
            Text(
                it,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
            )
        }
    }
}
