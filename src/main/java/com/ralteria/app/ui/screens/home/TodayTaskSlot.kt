/*
 * Composes the today-task card and turns its buttons into navigation. The primary action passes
 * the task, the profile flag and six navigation callbacks to performTodayTask. The secondary
 * action exists only when the task has a secondaryTitle, and handleSecondary dispatches it by that
 * exact title.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralteria.app.ui.screens.home.components.HomeTodayTask
import com.ralteria.app.ui.screens.home.components.TodayTaskCard

/**
 * 今日任务卡 — 把 task / hasProfile 传递到子组件读取，onPerform / onSecondary 由 lambda 转发。
 *
 * `onPerform` / `onSecondary` 用 `remember` 缓存 lambda，避免 `TodayTaskCard`
 * 每次重组都收到新引用；任务没有 secondaryTitle 时 `onSecondary` 为 null。
 */
internal class TodayTaskSlot(
    private val task: HomeTodayTask,
    private val hasProfile: Boolean,
    private val onNavigateToAssessment: () -> Unit,
    private val onNavigateToSchoolMatch: () -> Unit,
    private val onNavigateToMaterials: () -> Unit,
    private val onNavigateToApplication: () -> Unit,
    private val onNavigateToChecklist: () -> Unit,
    private val onNavigateToSchoolSearch: () -> Unit,
    private val onNavigateToBackgroundEdit: () -> Unit,
    private val onNavigateToTimeline: () -> Unit,
) {
    @Composable
    fun Content() {
        // The eight remember keys match the eight values passed to performTodayTask. A new task or
        // a swapped callback therefore yields a fresh lambda instead of one still bound to stale
        // values.
        val onPerform = remember(
            task,
            hasProfile,
            onNavigateToAssessment,
            onNavigateToSchoolMatch,
            onNavigateToMaterials,
            onNavigateToApplication,
            onNavigateToChecklist,
            onNavigateToSchoolSearch,
        ) {
            { performTodayTask(
                task,
                hasProfile,
                onNavigateToAssessment,
                onNavigateToSchoolMatch,
                onNavigateToMaterials,
                onNavigateToApplication,
                onNavigateToChecklist,
                onNavigateToSchoolSearch,
            ) }
        }

        // If secondaryTitle is null, let skips remember entirely and the card receives null. A
        // non-null title becomes both a remember key and the value dispatched on click.
        val onSecondary = task.secondaryTitle?.let {
            remember(
                it,
                onNavigateToBackgroundEdit,
                onNavigateToSchoolSearch,
                onNavigateToTimeline,
            ) {
                { handleSecondary(
                    it,
                    onNavigateToBackgroundEdit,
                    onNavigateToSchoolSearch,
                    onNavigateToTimeline,
                ) }
            }
        }

        TodayTaskCard(
            task = task,
            onPerform = onPerform,
            onSecondary = onSecondary,
        )
    }

    /**
     * 今日任务卡次按钮分发：根据当前任务的 secondaryTitle 把点击转给具体跳转。
     * - "调整目标院校清单" → 院校搜索
     * - "查看各校截止日" → 时间线
     * - 其余（如"背景有变化？编辑档案"）→ 背景编辑
     */
    private fun handleSecondary(
        title: String,
        onNavigateToBackgroundEdit: () -> Unit,
        onNavigateToSchoolSearch: () -> Unit,
        onNavigateToTimeline: () -> Unit,
    ) {
        // Matching is plain string equality on the displayed title, so any title other than the
        // two listed, including a reworded one, falls through to background edit.
        when (title) {
            "调整目标院校清单" -> onNavigateToSchoolSearch()
            "查看各校截止日" -> onNavigateToTimeline()
            else -> onNavigateToBackgroundEdit()
        }
    }
}
