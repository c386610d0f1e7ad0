package com.ralteria.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.network.AdPopupData
import com.ralteria.app.data.network.AdPopupTrackRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Operations popup: asks the server for the active popup of this version and membership, and
 * reports impression, click and close. A closed popup is remembered and not shown again.
 */
@HiltViewModel
class AdPopupViewModel @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService
) : ViewModel() {

    private val _popup = MutableStateFlow<AdPopupData?>(null)
    val popup: StateFlow<AdPopupData?> = _popup.asStateFlow()

    fun load(version: String) {
        viewModelScope.launch {
            val resp = try {
                api.getActiveAdPopup(version = version, isMember = storage.isMembershipActive().toString())
            } catch (_: Exception) { null }
            // A failed request, or a popup closed before, shows nothing.
            val popup = resp?.popup?.takeIf { resp.success && it.id != storage.getString(KEY_CLOSED_POPUP_ID) }
            _popup.value = popup
            if (popup != null) track(popup.id, "impression")
        }
    }

    /** Returns the popup's link (deep link or web address) for the caller to open, and closes it. */
    fun click(): String? {
        val popup = _popup.value ?: return null
        track(popup.id, "click")
        close(popup)
        return popup.linkUrl
    }

    fun dismiss() {
        val popup = _popup.value ?: return
        track(popup.id, "close")
        close(popup)
    }

    private fun close(popup: AdPopupData) {
        storage.setString(KEY_CLOSED_POPUP_ID, popup.id)
        _popup.value = null
    }

    private fun track(popupId: String, action: String) {
        viewModelScope.launch {
            try {
                api.trackAdPopup(AdPopupTrackRequest(popupId, action, storage.getVisitorId()))
            } catch (_: Exception) {
            }
        }
    }

    private companion object {
        const val KEY_CLOSED_POPUP_ID = "ad_popup_closed_id"
    }
}
