/*
 * Keeps the essay screen's state in one flow: the UI sets the text with updateText, sends it to
 * the API with polish, and dismisses errors with clearError. Every change goes through update with
 * copy, so fields written by one call are not lost to another.
 */
package com.ralteria.app.ui.screens.essay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralteria.app.data.model.EssayTextRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EssayPolishViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {
    private val _uiState = MutableStateFlow(EssayPolishUiState())
    val uiState: StateFlow<EssayPolishUiState> = _uiState.asStateFlow()

    fun updateText(v: String) {
        _uiState.update { it.copy(text = v) }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    fun polish() {
        // The text is captured before launching, so edits made while the request runs do not
        // change what is sent.
        val t = _uiState.value.text
        // Texts shorter than 50 characters are not sent for polishing.
        if (t.length < 50) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val r = api.polishEssay(EssayTextRequest(t))
                // A successful response without data sets the result to null; loading is reset on
                // success, on failure and on exceptions alike.
                if (r.success) _uiState.update { it.copy(result = r.data?.polished, isLoading = false) }
                else _uiState.update { it.copy(error = r.message ?: "润色失败", isLoading = false) }
            } catch (e: Exception) {
                Logger.e("EssayPolish", "failed", e)
                _uiState.update { it.copy(error = essayErrorMessage(e, "AI 服务暂时不可用，请稍后重试"), isLoading = false) }
            }
        }
    }
}
