/*
 * Immutable snapshot of the action center screen: open tasks plus completion figures.
 */
package com.ralteria.app.ui.viewmodel

import com.ralteria.app.data.model.GrowthTask

data class ActionCenterUiState(
    val openTasks: List<GrowthTask> = emptyList(),
    val completionRate: Double = 0.0,
    val completedTasks: Int = 0,
    val totalTasks: Int = 0
)
