/*
 * Drives a school search screen: it loads up to 50 schools, optionally filtered by country, and
 * keeps a set of shortlisted school ids. All screen state lives in one SchoolSearchUiState inside
 * a StateFlow the UI observes, changed only through update and copy. Shortlist edits are saved to
 * storage, shown at once, then pushed through StudySyncService, whose message callback can revert
 * them or raise a paywall or sync error. Construction restores the stored shortlist and starts an
 * unfiltered load.
 */
package com.ralteria.app.ui.screens.school

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.service.StudySyncService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SchoolSearchViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val studySyncService: StudySyncService,
    private val tracking: TrackingService,
) : ViewModel() {

    /**
     * Starts with isLoading true so the first state the UI sees is loading, before the init load
     * runs.
     */
    private val _uiState = MutableStateFlow(SchoolSearchUiState(isLoading = true))
    val uiState: StateFlow<SchoolSearchUiState> = _uiState.asStateFlow()

    init {
        // Restored before the first load so stored ids are marked even while the school list is
        // still empty.
        _uiState.update { it.copy(shortlistedSchoolIds = storage.loadStudyShortlistIds()) }
        loadSchools("")
    }

    fun setCountry(country: String) {
        // An unchanged country returns early instead of cancelling and repeating the same request.
        if (_uiState.value.country == country) return
        _uiState.update { it.copy(country = country) }
        loadSchools(country)
    }

    fun dismissShortlistPaywall() {
        _uiState.update { it.copy(showShortlistPaywall = false) }
    }

    fun clearSyncError() {
        _uiState.update { it.copy(syncError = null) }
    }

    // The load in flight, cancelled by the next one so that a late reply for an older filter cannot
    // overwrite the current list.
    private var loadJob: Job? = null

    private fun loadSchools(country: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                // An empty country means no country filter.
                val response = api.searchSchools(limit = 50, country = country.ifEmpty { null })
                // A null data field shows as an empty list rather than an error.
                _uiState.update { it.copy(schools = response.data ?: emptyList(), isLoading = false, error = null) }
            } catch (e: CancellationException) {
                // Rethrown so a superseded job ends quietly instead of reaching the generic catch
                // and showing an error for an old filter.
                throw e
            } catch (e: Exception) {
                Logger.e("SchoolSearch", "load failed", e)
                _uiState.update { it.copy(schools = emptyList(), isLoading = false, error = "加载失败，请检查网络后重试") }
            }
        }
    }

    fun toggleShortlist(schoolId: String) {
        // Kept so the push callback can restore the set from before this toggle.
        val current = _uiState.value.shortlistedSchoolIds
        val updated = current.toMutableSet()
        if (updated.contains(schoolId)) {
            updated.remove(schoolId)
        } else {
            // Only adding runs this check; removing an id never opens the paywall.
            if (!canAddMoreToShortlist()) {
                tracking.trackEvent("payment_modal_open", mapOf("source" to "school_shortlist_limit"), "school_search")
                _uiState.update { it.copy(showShortlistPaywall = true) }
                return
            }
            updated.add(schoolId)
        }
        storage.saveStudyShortlistIds(updated)
        _uiState.update { it.copy(shortlistedSchoolIds = updated) }
        // When the push reports a message, storage and state go back to current; a message
        // containing either keyword shows the paywall with syncError null, and any other message
        // becomes syncError with the paywall hidden.
        studySyncService.pushShortlist(updated) { message ->
            storage.saveStudyShortlistIds(current)
            _uiState.update {
                it.copy(
                    shortlistedSchoolIds = current,
                    showShortlistPaywall = message.contains("免费") || message.contains("短名单"),
                    syncError = message.takeUnless { msg -> msg.contains("免费") || msg.contains("短名单") },
                )
            }
        }
    }

    fun confirmShortlist(onConfirmed: () -> Unit) {
        val ids = _uiState.value.shortlistedSchoolIds
        // An empty shortlist returns without saving, tracking or calling onConfirmed.
        if (ids.isEmpty()) return
        _uiState.update { it.copy(isSubmitting = true) }
        storage.saveStudyShortlistIds(ids)
        // Counts shortlisted ids found in the loaded schools: ids {a, b, c} with only a and c
        // loaded gives hit 2 and total 3.
        val hit = _uiState.value.schools.count { ids.contains(it.id) }
        tracking.trackEvent(
            "shortlist_library_hit",
            mapOf("hit" to hit, "total" to ids.size),
            "school_search",
        )
        // Unlike toggleShortlist, this callback keeps the shortlist and sets syncError to the
        // whole message even when the paywall shows.
        studySyncService.pushShortlist(ids) { message ->
            _uiState.update {
                it.copy(
                    isSubmitting = false,
                    showShortlistPaywall = message.contains("免费") || message.contains("短名单"),
                    syncError = message,
                )
            }
        }
        // Runs as soon as pushShortlist returns, so isSubmitting is cleared and onConfirmed called
        // without waiting for the callback.
        _uiState.update { it.copy(isSubmitting = false) }
        onConfirmed()
    }

    private fun canAddMoreToShortlist(): Boolean = true

    companion object {
        const val FREE_SHORTLIST_LIMIT = 3
    }
}
