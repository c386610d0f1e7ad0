/*
 * Loads the material checklist when the view model is created and keeps it in storage and in
 * uiState. The stored list is used unless it names only the old placeholder schools while a
 * shortlist exists. In that case, or when nothing is stored, six default tasks are rebuilt from
 * the shortlisted schools found by searchSchools. Status changes and phase completion save the
 * whole list to storage.
 */
package com.ralteria.app.ui.screens.materials

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.MaterialTaskStatus
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MaterialTaskBoardViewModel @Inject constructor(
    private val storage: StorageService,
    private val api: ApiService,
    private val tracking: TrackingService,
) : ViewModel() {

    /**
     * Starts with isLoading true so the screen shows loading before the init coroutine runs
     * loadTasks.
     */
    private val _uiState = MutableStateFlow(MaterialTaskBoardUiState(isLoading = true))
    val uiState: StateFlow<MaterialTaskBoardUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch { loadTasks() }
    }

    fun updateTaskStatus(taskId: String, status: MaterialTaskStatus) {
        // An unknown taskId leaves every task unchanged, but the list is still saved and
        // published.
        val updated = _uiState.value.tasks.map { t ->
            if (t.id == taskId) t.copy(status = status) else t
        }
        storage.saveStudyMaterialTasks(updated)
        _uiState.update { it.copy(tasks = updated) }
    }

    fun completePhase(onCompleted: () -> Unit) {
        val required = _uiState.value.tasks.filter { it.isRequired }
        // all() on an empty list is true, so a board with no required tasks completes at once.
        if (!required.all { it.status == MaterialTaskStatus.DONE }) return
        _uiState.update { it.copy(isSubmitting = true) }
        // The save is synchronous, so isSubmitting is set and cleared with no suspension in
        // between.
        storage.saveStudyMaterialTasks(_uiState.value.tasks)
        _uiState.update { it.copy(isSubmitting = false) }
        onCompleted()
    }

    private suspend fun loadTasks() {
        _uiState.update { it.copy(isLoading = true) }
        val shortlistIds = storage.loadStudyShortlistIds()
        val cached = storage.loadStudyMaterialTasks()
        // Old placeholder schools only count as stale when there is a shortlist to rebuild from.
        val cachedLooksLegacy = isLegacySeed(cached) && shortlistIds.isNotEmpty()
        // Example: cached tasks naming only "UCL" with shortlist ids present fall through to a
        // rebuild.
        if (cached.isNotEmpty() && !cachedLooksLegacy) {
            _uiState.update { it.copy(tasks = cached, isLoading = false) }
            return
        }

        if (shortlistIds.isEmpty()) {
            if (cachedLooksLegacy) storage.saveStudyMaterialTasks(emptyList())
            _uiState.update { it.copy(tasks = emptyList(), isLoading = false) }
            return
        }

        // A failed request is logged and treated as no results. Only shortlisted ids among at most
        // 200 returned schools are kept.
        val items = try {
            api.searchSchools(limit = 200).data.orEmpty()
        } catch (e: Exception) {
            Logger.e("MaterialBoard", "searchSchools failed", e)
            emptyList()
        }.filter { it.id in shortlistIds }

        tracking.trackEvent(
            "shortlist_library_hit",
            mapOf("hit" to items.size, "total" to shortlistIds.size),
            "material_board"
        )

        // Uses nameZh unless it is blank. If no school matched, a single generic label stands in.
        val schoolNames = items.map { if (it.nameZh.isNotBlank()) it.nameZh else it.name }.ifEmpty {
            listOf("你的目标学校")
        }
        val built = buildTasks(schoolNames)
        storage.saveStudyMaterialTasks(built)
        _uiState.update { it.copy(tasks = built, isLoading = false) }
    }

    // True when the cached tasks only reference the old placeholder schools.
    private fun isLegacySeed(tasks: List<StudyMaterialTask>): Boolean {
        // Tasks with no schools give false, so an empty or school-less list is never treated as
        // stale.
        val schools = tasks.flatMap { it.schools }.toSet()
        if (schools.isEmpty()) return false
        return schools.all { it in LEGACY_SEED_SCHOOLS }
    }

    /**
     * Every task starts PENDING and lists all the given school names.
     */
    private fun buildTasks(schoolNames: List<String>) = listOf(
        StudyMaterialTask("ps", "个人陈述 (PS)", "essay", MaterialTaskStatus.PENDING, schoolNames),
        StudyMaterialTask("cv", "个人简历 (CV)", "document", MaterialTaskStatus.PENDING, schoolNames),
        StudyMaterialTask("ref-a", "推荐信 (学术) - 推荐人 1", "document", MaterialTaskStatus.PENDING, schoolNames),
        StudyMaterialTask("ref-b", "推荐信 (学术) - 推荐人 2", "document", MaterialTaskStatus.PENDING, schoolNames),
        StudyMaterialTask("transcript", "中英文成绩单", "document", MaterialTaskStatus.PENDING, schoolNames),
        StudyMaterialTask("language", "语言成绩单（雅思/托福）", "document", MaterialTaskStatus.PENDING, schoolNames),
    )

    companion object {
        private val LEGACY_SEED_SCHOOLS = setOf("UCL", "Imperial College", "Manchester")
    }
}
