/*
 * Builds the action center state from stored study improvement items. GrowthPlanBridge turns those
 * items into a plan, and the view model publishes the open tasks and completion counts through a
 * StateFlow. Status changes read the stored list again and rewrite the matching item, then save
 * the whole list. Each change ends with reload, so the UI state always follows what is in storage
 * rather than being patched in place.
 */
package com.ralteria.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.ralteria.app.data.model.GrowthTask
import com.ralteria.app.data.model.GrowthTaskStatus
import com.ralteria.app.data.model.ImprovementStatus
import com.ralteria.app.data.service.GrowthPlanBridge
import com.ralteria.app.data.storage.StorageService
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ActionCenterViewModel @Inject constructor(
    private val storage: StorageService
) : ViewModel() {
    /**
     * Only this class writes the mutable flow; callers see the read-only view below.
     */
    private val _uiState = MutableStateFlow(ActionCenterUiState())
    val uiState: StateFlow<ActionCenterUiState> = _uiState.asStateFlow()

    init {
        // Fills the state at construction, so the first collector sees stored data rather than the
        // empty defaults.
        reload()
    }

    fun reload() {
        val items = storage.loadStudyImprovementItems()
        val plan = GrowthPlanBridge.planFrom(items)
        _uiState.update {
            it.copy(
                // Open tasks are those neither completed, ignored nor archived
                openTasks = plan.tasks.filter { task ->
                    task.status != GrowthTaskStatus.COMPLETED &&
                        task.status != GrowthTaskStatus.IGNORED &&
                        task.archivedAt == null
                },
                completionRate = plan.completionRate,
                completedTasks = plan.tasks.count { task -> task.status == GrowthTaskStatus.COMPLETED },
                totalTasks = plan.tasks.size
            )
        }
    }

    /** Marks the task done: its stored improvement item (the same id) becomes DONE. */
    fun markTaskDone(task: GrowthTask) = setStatus(task.id) { ImprovementStatus.DONE }

    fun advanceStatus(taskId: String) = setStatus(taskId) { status ->
        when (status) {
            ImprovementStatus.TODO -> ImprovementStatus.IN_PROGRESS
            ImprovementStatus.IN_PROGRESS -> ImprovementStatus.DONE
            ImprovementStatus.DONE -> ImprovementStatus.TODO
        }
    }

    /**
     * Tasks are matched to stored items by id, so a task id must equal its item's id.
     */
    private fun setStatus(taskId: String, nextStatus: (ImprovementStatus) -> ImprovementStatus) {
        val items = storage.loadStudyImprovementItems().toMutableList()
        val idx = items.indexOfFirst { it.id == taskId }
        // An unknown id leaves storage untouched and skips the reload.
        if (idx < 0) return
        val item = items[idx]
        val next = nextStatus(item.statusEnum)
        // The status is stored as its raw value, and updatedAt holds the current Instant in
        // ISO-8601 text.
        items[idx] = item.copy(status = next.value, updatedAt = Instant.now().toString())
        storage.saveStudyImprovementItems(items)
        // Rebuilds the plan from the list just saved, so the counts and open tasks reflect the
        // change.
        reload()
    }
}
