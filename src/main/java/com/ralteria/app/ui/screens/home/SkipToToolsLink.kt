/*
 * Draws a full-width grey secondary text link. When tapped, it logs a button_click event with
 * action insight_skip_to_tools on page home_insight, then calls onSkipToTools.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * "暂时不想评估？前往工具箱"二级 CTA：记录点击事件后直接跳转工具箱。
 */
internal class SkipToToolsLink(
    private val funnelViewModel: StudyFunnelViewModel,
    private val onSkipToTools: () -> Unit,
) {
    @Composable
    fun Content() {
        // The click lambda is remembered against the view model and callback, so clickable gets
        // the same reference across recompositions unless either one changes.
        val onClick = remember(funnelViewModel, onSkipToTools) {
            {
                funnelViewModel.tracking.trackEvent(
                    eventName = "button_click",
                    properties = mapOf("action" to "insight_skip_to_tools"),
                    pageName = "home_insight",
                )
                // Navigation comes after tracking, so the event is logged before the screen
                // changes.
                onSkipToTools()
            }
        }

        // clickable is placed before padding, so the 8dp top and 16dp bottom padding fall inside
        // the tappable area.
        Text(
            text = "暂时不想评估？前往工具箱",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(top = 8.dp, bottom = 16.dp),
            color = Color(0xFF8B8FA0),
            fontSize = 14.sp,
        )
    }
}
