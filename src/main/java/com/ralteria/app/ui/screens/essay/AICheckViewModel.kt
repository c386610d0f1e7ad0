/*
 * Holds the AI-check screen state in a StateFlow and runs the detection request. The UI sends
 * edits through updateText, calls check, and reads uiState. check posts the text to ApiService and
 * writes back either the returned score or an error message, using essayErrorMessage for thrown
 * exceptions.
 */
package com.ralteria.app.ui.screens.essay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralteria.app.data.model.EssayTextRequest
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AICheckViewModel @Inject constructor(
    private val api: ApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AICheckUiState())
    val uiState: StateFlow<AICheckUiState> = _uiState.asStateFlow()

    fun updateText(v: String) = _uiState.update { it.copy(text = v) }

    fun clearError() = _uiState.update { it.copy(error = null) }

    fun check() {
        val current = _uiState.value
        // Texts shorter than 50 characters are ignored silently, with no error set; the text is
        // captured here, so edits during the request don't change what is sent.
        if (current.text.length < 50) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val res = api.checkEssayAi(EssayTextRequest(current.text))
                if (res.success) {
                    // A success with null data resets aiScore to null.
                    _uiState.update { it.copy(isLoading = false, aiScore = res.data?.aiScore) }
                } else {
                    // On failure the previous aiScore is kept; only isLoading and error change.
                    _uiState.update { it.copy(isLoading = false, error = res.message ?: "检测失败") }
                }
            } catch (e: Exception) {
                Logger.e("AICheck", "failed", e)
                _uiState.update {
                    it.copy(isLoading = false, error = essayErrorMessage(e, "AI 服务暂时不可用，请稍后重试"))
                }
            }
        }
    }
}
