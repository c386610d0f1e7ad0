/*
 * Loads one school's detail and up to ten admission cases from the API, using the school id from
 * saved navigation state, and exposes both through one read-only state flow. Init starts two
 * independent coroutines in the view model scope. Each writes only its own fields through atomic
 * update, so whichever finishes first is not overwritten. Failures are logged and become an error
 * message or an empty case list.
 */
package com.ralteria.app.ui.screens.school

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SchoolDetailViewModel @Inject constructor(
    private val api: ApiService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Construction throws IllegalStateException when no schoolId entry exists, so callers must
     * supply it as a navigation argument.
     */
    private val schoolId: String = savedStateHandle["schoolId"]
        ?: throw IllegalStateException("Required value was null.")

    private val _uiState = MutableStateFlow(SchoolDetailUiState())
    val uiState: StateFlow<SchoolDetailUiState> = _uiState.asStateFlow()

    init {
        loadDetail()
        loadAdmissionCases()
    }

    private fun loadDetail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val response = api.getSchoolDetail(schoolId)
                // A successful response with null data still ends loading but sets a not-found
                // error, so the screen shows an error instead of a blank detail.
                _uiState.update {
                    it.copy(
                        school = response.data,
                        isLoading = false,
                        error = if (response.data == null) "院校不存在" else null
                    )
                }
            } catch (e: Exception) {
                Logger.e("SchoolDetail", "load failed", e)
                // Uses a fixed fallback text when the exception carries no message.
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "加载失败") }
            }
        }
    }

    private fun loadAdmissionCases() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingCases = true) }
            try {
                val resp = api.listAdmissionCases(schoolId, limit = 10)
                _uiState.update {
                    it.copy(admissionCases = resp.data ?: emptyList(), isLoadingCases = false)
                }
            } catch (e: Exception) {
                Logger.e("SchoolDetail", "load cases failed", e)
                // Case failures clear the list but set no error, so they never replace the detail
                // error.
                _uiState.update { it.copy(admissionCases = emptyList(), isLoadingCases = false) }
            }
        }
    }
}
