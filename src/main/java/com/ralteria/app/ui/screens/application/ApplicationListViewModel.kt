/*
 * Drives an application list screen through one state flow that merges locally stored applications
 * with those fetched from the server. Status changes, additions and deletions go to local storage
 * or to the server depending on whether an entry is local. Every change to the list is followed by
 * a background rescheduling of study reminders. Adding tries the server first when the user is
 * logged in and falls back to a local entry with a "local_" id when the request throws. A
 * companion function sorts deadline strings into urgency levels.
 */
package com.ralteria.app.ui.screens.application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.ApplicationCreateRequest
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.StudyApplicationStatus
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.service.NotificationService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ApplicationListViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val authService: AuthService,
    private val notificationService: NotificationService,
) : ViewModel() {

    /**
     * Starts in the loading state because init immediately calls load, so the screen shows loading
     * before the first result arrives.
     */
    private val _uiState = MutableStateFlow(ApplicationListUiState(isLoading = true))
    val uiState: StateFlow<ApplicationListUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Material tasks are read from storage first so that materialProgress has data even
            // while the network call below is still pending.
            _uiState.update { it.copy(isLoading = true, materialTasks = storage.loadStudyMaterialTasks()) }
            val local = storage.loadLocalApplications()
            // A failed fetch is only logged and becomes an empty list, so the screen then shows
            // local entries alone with no error.
            val server = try {
                api.getApplicationList().data.orEmpty().map { it.copy(isLocal = false) }
            } catch (e: Exception) {
                Logger.e("ApplicationList", "load failed", e); emptyList()
            }
            // Local entries take precedence over server entries with the same id.
            val localIds = local.map { it.id }.toSet()
            // Local entries come first, followed by server entries whose id is not already local.
            // For example, local [a] and server [a, b] merge to [local a, server b].
            val merged = (local + server.filter { it.id !in localIds })
            _uiState.update { it.copy(apps = merged, isLoading = false) }
            bumpReminders()
        }
    }

    /**
     * Runs in a separate coroutine on the IO dispatcher, so callers return without waiting for the
     * reminders to be rescheduled.
     */
    private fun bumpReminders() {
        viewModelScope.launch { withContext(Dispatchers.IO) {
            notificationService.rescheduleStudyRemindersFromLocalData()
        } }
    }

    /**
     * Reads the current snapshot, so it sees no tasks until load has performed its first state
     * update.
     */
    fun materialProgress(schoolName: String) = StudyMaterialTask.progress(schoolName, _uiState.value.materialTasks)

    fun clearStatusUpdateError() { _uiState.update { it.copy(statusUpdateError = null) } }
    fun clearAddApplicationError() { _uiState.update { it.copy(addApplicationError = null) } }

    fun updateStatus(app: ApplicationItem, newStatus: StudyApplicationStatus) {
        // Local entries are changed synchronously. Only entries still flagged isLocal are
        // persisted, so server entries are never written to local storage.
        if (app.isLocal) {
            val newList = _uiState.value.apps.map { if (it.id == app.id) it.copy(status = newStatus.apiValue) else it }
            storage.saveLocalApplications(newList.filter { it.isLocal })
            _uiState.update { it.copy(apps = newList) }
            bumpReminders()
            return
        }
        viewModelScope.launch {
            try {
                val response = api.updateApplication(app.id, mapOf("status" to newStatus.apiValue))
                // The list changes only after the server confirms. On a refusal or an exception
                // the list stays as it was, and an error is set until clearStatusUpdateError runs.
                if (response.success) {
                    val newList = _uiState.value.apps.map { if (it.id == app.id) it.copy(status = newStatus.apiValue) else it }
                    _uiState.update { it.copy(apps = newList) }
                    bumpReminders()
                } else {
                    _uiState.update { it.copy(statusUpdateError = response.message ?: "状态更新失败") }
                }
            } catch (e: Exception) {
                Logger.e("ApplicationList", "updateStatus failed", e)
                _uiState.update { it.copy(statusUpdateError = "网络异常，状态更新失败") }
            }
        }
    }

    /**
     * The dialog opens at once, with the program suggested from the stored profile. Shortlist
     * names arrive later from the coroutine below.
     */
    fun showAddDialog() {
        _uiState.update {
            it.copy(
                showAddDialog = true,
                addApplicationError = null,
                suggestedProgram = storage.loadStudyProfile()?.targetMajor.orEmpty(),
            )
        }
        viewModelScope.launch {
            try {
                val ids = storage.loadStudyShortlistIds()
                // An empty shortlist clears the names without making any network call.
                if (ids.isEmpty()) {
                    _uiState.update { it.copy(shortlistSchoolNames = emptyList()) }
                    return@launch
                }
                val all = api.searchSchools(200).data.orEmpty()
                // Keeps searched schools whose id is shortlisted and prefers nameZh, using name
                // when nameZh is blank. distinct removes repeated names.
                val names = all
                    .filter { ids.contains(it.id) }
                    .map { it.nameZh.ifBlank { it.name } }
                    .distinct()
                _uiState.update { it.copy(shortlistSchoolNames = names) }
            } catch (e: Exception) {
                // On failure, shortlistSchoolNames keeps whatever value it held before.
                Logger.e("ApplicationList", "load shortlist for add dialog failed", e)
            }
        }
    }

    fun dismissAddDialog() { _uiState.update { it.copy(showAddDialog = false, isSavingApplication = false) } }

    fun addApplication(schoolName: String, programName: String, deadline: LocalDate, status: String) {
        // Deadlines are stored as ISO yyyy-MM-dd, the same form deadlineProximity parses.
        val dateStr = DateTimeFormatter.ISO_LOCAL_DATE.format(deadline)
        // Inputs are trimmed once, so the server request and the local fallback store the same
        // text.
        val trimmedSchool = schoolName.trim()
        val trimmedProgram = programName.trim()

        viewModelScope.launch {
            _uiState.update { it.copy(addApplicationError = null, isSavingApplication = true) }

            // Logged-out users skip the server entirely and go straight to the local save.
            if (authService.isLoggedIn.value) {
                try {
                    val response = api.createApplication(
                        ApplicationCreateRequest(
                            schoolName = trimmedSchool,
                            programName = trimmedProgram,
                            deadline = dateStr,
                            status = status,
                        )
                    )
                    val created = response.data
                    // Success requires both the success flag and non-null data. Anything else
                    // shows an error, keeps the dialog open and saves nothing locally.
                    if (response.success && created != null) {
                        val serverItem = created.copy(isLocal = false)
                        _uiState.update {
                            it.copy(
                                apps = listOf(serverItem) + it.apps,
                                showAddDialog = false,
                                isSavingApplication = false,
                            )
                        }
                        bumpReminders()
                        return@launch
                    }
                    _uiState.update {
                        it.copy(
                            addApplicationError = response.message ?: "创建失败，请稍后重试",
                            isSavingApplication = false,
                        )
                    }
                    return@launch
                } catch (e: Exception) {
                    Logger.e("ApplicationList", "createApplication failed", e)
                    // No return follows here, so execution falls through to the local save. That
                    // save closes the dialog while this error message stays in the state.
                    _uiState.update { it.copy(addApplicationError = "网络异常，已保存为本地申请", isSavingApplication = false) }
                }
            }

            // The "local_" prefix is what deleteLocalApplication checks before it will delete an
            // entry.
            val local = ApplicationItem(
                id = "local_${UUID.randomUUID()}",
                schoolName = trimmedSchool,
                programName = trimmedProgram,
                status = status,
                deadline = dateStr,
                isLocal = true,
            )
            storage.addLocalApplication(local)
            // New entries are prepended, so they appear at the top until the next load reorders
            // them by the merge rule.
            _uiState.update {
                it.copy(
                    apps = listOf(local) + it.apps,
                    showAddDialog = false,
                    isSavingApplication = false,
                )
            }
            bumpReminders()
        }
    }

    fun deleteLocalApplication(id: String) {
        // Ids without the local prefix, meaning server entries, are silently ignored.
        if (!id.startsWith("local_")) return
        storage.deleteLocalApplication(id)
        _uiState.update { it.copy(apps = it.apps.filter { a -> a.id != id }) }
        bumpReminders()
    }

    companion object {
        /**
         * Depends only on the string and today's date. Empty or unparsable input yields Normal.
         * For example, 3 days left gives Urgent, 10 gives Warning and 30 gives Normal. Past
         * deadlines have a negative daysLeft and count as Urgent.
         */
        fun deadlineProximity(deadline: String): DeadlineProximity {
            if (deadline.isEmpty()) return DeadlineProximity.Normal
            try {
                val date = LocalDate.parse(deadline, DateTimeFormatter.ISO_LOCAL_DATE)
                val daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), date)
                return when { daysLeft < 7 -> DeadlineProximity.Urgent; daysLeft < 30 -> DeadlineProximity.Warning; else -> DeadlineProximity.Normal }
            } catch (e: Exception) { return DeadlineProximity.Normal }
        }
    }
}
