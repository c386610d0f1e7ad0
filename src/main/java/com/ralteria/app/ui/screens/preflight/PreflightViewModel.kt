/*
 * Exposes the preflight repository's flows to the UI and adds a flag for when the server's engine
 * version differs from the one in state. Most calls delegate to the repository, reading the saved
 * study profile from storage when needed. Actions launched in viewModelScope report back through
 * callbacks, while suspend functions run in the caller's coroutine.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.StudyApiResult
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.data.service.NotificationService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PreflightViewModel @Inject constructor(
    private val repository: PreflightRepository,
    private val storage: StorageService,
    private val notificationService: NotificationService,
    val tracking: TrackingService
) : ViewModel() {

    val state = repository.state
    val countries = repository.countries
    val isOffline = repository.isOffline
    /**
     * Starts empty and keeps the upstream active for 5 seconds after the last subscriber leaves,
     * so a brief configuration change does not restart it.
     */
    val serverEngineVersion: StateFlow<String> =
        repository.serverEngineVersion.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")
    /**
     * Server "2" and state "1" give true; an empty server version or a null or empty engine
     * version gives false.
     */
    val rulesOutdated: StateFlow<Boolean> = combine(state, serverEngineVersion) { s, srv ->
        s.engineConfigVersion.orEmpty().let { eng ->
            srv.isNotEmpty() && eng.isNotEmpty() && srv != eng
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun country(code: String) = repository.country(code)

    fun isMember(): Boolean = true

    fun loadProfile(): StudyProfile? = storage.loadStudyProfile()

    fun bootstrap() {
        viewModelScope.launch {
            // Countries load before alert scheduling so that the alerts read the loaded list.
            repository.loadCountries()
            repository.migratePreflightIfNeeded()
            notificationService.schedulePolicyAlerts(
                repository.countries.value,
                storage.loadStudyProfile()?.targetCountries.orEmpty()
            )
        }
    }

    fun loadCountries() {
        viewModelScope.launch { repository.loadCountries() }
    }

    suspend fun check(profile: StudyProfile) = repository.check(profile)

    fun addAlternativeAndRecheck(onDone: (String?) -> Unit) {
        // With no saved profile, onDone is never called.
        val p = storage.loadStudyProfile() ?: return
        viewModelScope.launch {
            when (val r = repository.addAlternativeAndRecheck(p)) {
                is StudyApiResult.Success -> onDone(null)
                is StudyApiResult.Failure -> onDone(r.message)
            }
        }
    }

    suspend fun fetchRoutes(country: String) = repository.fetchRoutes(country)
    suspend fun fetchRoute(id: String) = repository.fetchRoute(id)

    fun lockRoute(id: String, country: String, onLocked: () -> Unit) {
        viewModelScope.launch {
            repository.lockRoute(id, country)
            // Runs on the main thread after lockRoute returns.
            onLocked()
        }
    }

    fun unlockForRejudge() = repository.unlockForRejudge()

    suspend fun calcOutcome(country: String) =
        storage.loadStudyProfile()?.let { repository.calcOutcome(country, it) }

    /**
     * A missing profile gives a Failure with a fixed message, whereas calcOutcome returns null.
     */
    suspend fun outcomeReport(country: String) =
        storage.loadStudyProfile()?.let { repository.outcomeReport(country, it) }
            ?: StudyApiResult.Failure("生成失败")
}
