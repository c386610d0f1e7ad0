package com.ralteria.app.ui.license

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.license.LicenseService
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.data.license.LicenseStateHolder
import com.ralteria.app.data.service.ConfigService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * error is the reason the last redeem failed; updateUrl comes from the remote config and is null
 * when none is known.
 */
data class UnlockUiState(
    val code: String = "",
    val isSubmitting: Boolean = false,
    val error: String? = null,
    val updateUrl: String? = null,
)

/**
 * Unlock screen: redeems an activation code for this device. The licence state decides what the
 * screen shows (unlock form, upgrade notice) and when the app may continue (Active).
 */
@HiltViewModel
class UnlockViewModel @Inject constructor(
    private val licenseService: LicenseService,
    private val configService: ConfigService,
    licenseStateHolder: LicenseStateHolder,
) : ViewModel() {

    val licenseState: StateFlow<LicenseState> = licenseStateHolder.state

    private val _uiState = MutableStateFlow(UnlockUiState(updateUrl = configService.cached()?.updateUrl))
    val uiState: StateFlow<UnlockUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val url = configService.refresh()?.updateUrl
            _uiState.update { it.copy(updateUrl = url) }
        }
    }

    fun onCodeChange(value: String) = _uiState.update { it.copy(code = value, error = null) }

    fun redeem() {
        val code = _uiState.value.code
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, error = null) }
            val result = licenseService.redeem(code)
            _uiState.update { it.copy(isSubmitting = false, error = result.exceptionOrNull()?.message) }
        }
    }
}
