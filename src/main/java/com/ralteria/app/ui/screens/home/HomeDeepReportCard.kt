/*
 * Renders the deep-report entry card and, when it is opened, logs a click event before navigating.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.ui.screens.home.components.DeepReportFileCard
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/** 打开深度报告的入口卡，点击时先打点。 */
@Composable
internal fun HomeDeepReportCard(
    hasProfile: Boolean,
    funnelViewModel: StudyFunnelViewModel,
    onNavigateToDeepReport: () -> Unit,
) {
    // The card's first-time flag is the inverse of hasProfile, and the tracked page is "home" with
    // a profile or "home_insight" without one; the event is sent before onNavigateToDeepReport
    // runs.
    DeepReportFileCard(
        isFirstTime = !hasProfile,
        onOpen = {
            funnelViewModel.tracking.trackEvent(
                eventName = "button_click",
                properties = mapOf("action" to "home_deep_report", "hasProfile" to hasProfile),
                page = if (hasProfile) "home" else "home_insight",
            )
            onNavigateToDeepReport()
        },
    )
}
