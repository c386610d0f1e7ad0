/*
 * Shows a link with how many improvement items are done out of the total. On click, it logs a
 * funnel button_click event with those counts and then opens the checklist. The displayed counts
 * are computed at composition, while the click handler counts again from the same State at the
 * moment it runs.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.ui.screens.home.components.ImprovementSummaryLink
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * 改进总览入口：自带 funnel 事件 + 完成度统计。
 *
 * `State<List<ImprovementItem>>` 原样传下来，在本组件内读取。
 */
internal class ImprovementSummarySlot(
    private val funnelViewModel: StudyFunnelViewModel,
    private val improvementItems: State<List<ImprovementItem>>,
    private val onNavigateToChecklist: () -> Unit,
) {
    @Composable
    fun Content() {
        val doneCount = readImprovementItems(improvementItems).count { it.isDone }
        // The keys are the three constructor values, so the lambda is rebuilt only when one of
        // them changes. Because it passes the State along rather than doneCount, the logged
        // numbers reflect the items at click time.
        val onClick = remember(
            funnelViewModel,
            onNavigateToChecklist,
            improvementItems,
        ) {
            { openChecklist(funnelViewModel, onNavigateToChecklist, improvementItems) }
        }

        ImprovementSummaryLink(
            doneCount = doneCount,
            totalCount = readImprovementItems(improvementItems).size,
            onClick = onClick,
        )
    }

    /**
     * 记录点击事件（含完成数 / 总数）后打开改进清单。
     */
    private fun openChecklist(
        model: StudyFunnelViewModel,
        onNavigateToChecklist: () -> Unit,
        state: State<List<ImprovementItem>>,
    ) {
        model.tracking.trackEvent(
            eventName = "button_click",
            properties = mapOf(
                "action" to "home_checklist_open",
                "done" to readImprovementItems(state).count { it.isDone },
                "total" to readImprovementItems(state).size,
            ),
            pageName = "home",
        )
        onNavigateToChecklist()
    }
}
