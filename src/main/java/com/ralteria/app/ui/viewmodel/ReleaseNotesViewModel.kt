/*
 * Fetches release notes on each load and keeps them in notes only when they are newer than the
 * version stored by dismiss. Dismissing records that version and clears the flow, so the same
 * notes do not come back on later loads.
 */
package com.ralteria.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.network.ReleaseNotesResponse
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Release notes of the latest version, shown once: notes is set only when the server has notes
 * for a version newer than the last one dismissed.
 */
@HiltViewModel
class ReleaseNotesViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService
) : ViewModel() {

    private val _notes = MutableStateFlow<ReleaseNotesResponse?>(null)
    val notes: StateFlow<ReleaseNotesResponse?> = _notes.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // A thrown request and a null reply both end the load silently, which leaves notes as
            // it was.
            val resp = try { api.getReleaseNotes() } catch (_: Exception) { null } ?: return@launch
            val version = resp.versionCode ?: return@launch
            // With nothing stored the threshold is 0, so any positive versionCode qualifies. After
            // version 12 has been dismissed, a reply for 12 is ignored and one for 13 shows.
            if (resp.success && resp.notes.isNotEmpty() && version > storage.getInt(KEY_SEEN_VERSION, 0)) {
                _notes.value = resp
            }
        }
    }

    fun dismiss() {
        _notes.value?.versionCode?.let { storage.setInt(KEY_SEEN_VERSION, it) }
        _notes.value = null
    }

    private companion object {
        const val KEY_SEEN_VERSION = "release_notes_seen_version"
    }
}
