/*
 * Runs a mock interview screen through one StateFlow of MockInterviewUiState. Setters edit the
 * setup fields. startInterview sends the opening statement and moves to the chat phase, sendReply
 * adds candidate and interviewer turns until the endpoint reports completion, and resetInterview
 * returns to setup. Both network calls run in viewModelScope, set isLoading first, and on an
 * exception or null data clear isLoading and set a fixed error message. sendReply builds on the
 * conversation that startInterview seeds.
 */
package com.ralteria.app.ui.screens.interview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralteria.app.data.model.MockInterviewRequest
import com.ralteria.app.data.model.MockInterviewTurn
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.Logger
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService

import dagger.hilt.android.lifecycle.HiltViewModel

import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Mock interview: setup (school, program, type, opening statement) → chat loop
 * → feedback summary.
 *
 * School/program arrive URL-encoded in the saved state; we decode them here so the
 * setup fields are pre-filled.
 */
@HiltViewModel
class MockInterviewViewModel @Inject constructor(
    private val api: ApiService,
    @Suppress("unused") private val storage: StorageService,
    @Suppress("unused") private val tracking: TrackingService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The initial state takes school and program from the saved-state arguments; a missing
     * argument becomes an empty string, so those setup fields start blank.
     */
    private val _uiState = MutableStateFlow(
        MockInterviewUiState(
            school = decode(savedStateHandle["school"]),
            program = decode(savedStateHandle["program"]),
        ),
    )
    val uiState: StateFlow<MockInterviewUiState> = _uiState.asStateFlow()

    fun setSchool(value: String) = _uiState.update { it.copy(school = value) }
    fun setProgram(value: String) = _uiState.update { it.copy(program = value) }
    fun setInterviewType(value: String) = _uiState.update { it.copy(interviewType = value) }
    fun setOpeningStatement(value: String) = _uiState.update { it.copy(openingStatement = value) }
    fun clearError() = _uiState.update { it.copy(error = null) }
    fun dismissPaywall() = _uiState.update { it.copy(showPaywall = false) }

    /** Start: call the endpoint with no conversation, then add the first question. */
    fun startInterview() {
        val current = _uiState.value
        val opening = current.openingStatement.trim()
        // Invalid setup returns silently without setting an error, so the screen must keep the
        // start action disabled or explain why nothing happened.
        if (current.school.isBlank() || current.program.isBlank() || opening.isEmpty()) return
        _uiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            val result = runCatching {
                api.mockInterview(
                    MockInterviewRequest(
                        current.school.trim(),
                        current.program.trim(),
                        current.interviewType,
                        emptyList(),
                        opening,
                    ),
                )
            }
            result.exceptionOrNull()?.let { Logger.e("MockInterview", "start failed", it) }
            // A thrown exception and a response whose data is null both reach the same error
            // branch.
            val data = result.getOrNull()?.data
            _uiState.update { st ->
                if (data == null) {
                    st.copy(isLoading = false, error = "AI 服务暂时不可用，请稍后重试")
                } else {
                    // The candidate's opening becomes the first turn; the returned
                    // question (if any) becomes the interviewer's reply.
                    val convo = buildList {
                        // The request sends an empty history with the opening as the message, but
                        // the local thread records the opening as the first candidate turn.
                        add(MockInterviewTurn("candidate", opening))
                        // A null or blank question adds no interviewer turn; for example, a
                        // question of "" leaves a one-turn conversation.
                        data.question?.takeIf { it.isNotBlank() }?.let {
                            add(MockInterviewTurn("interviewer", it))
                        }
                    }
                    st.copy(
                        phase = InterviewPhase.CHAT,
                        isLoading = false,
                        conversation = convo,
                    )
                }
            }
        }
    }

    /** Send a candidate reply; refresh the chat thread; reveal feedback when complete. */
    fun sendReply(message: String) {
        val trimmed = message.trim()
        if (trimmed.isEmpty()) return
        val current = _uiState.value
        // History is read before the optimistic append, so the request sends the earlier turns
        // plus the reply as a separate message. For example, with two turns shown, the request
        // carries two turns and the thread shows three.
        val history = current.conversation

        // Optimistically append the candidate's reply so the UI updates right away.
        _uiState.update {
            it.copy(isLoading = true, conversation = it.conversation + MockInterviewTurn("candidate", trimmed))
        }

        viewModelScope.launch {
            val result = runCatching {
                api.mockInterview(
                    MockInterviewRequest(
                        current.school.trim(),
                        current.program.trim(),
                        current.interviewType,
                        history,
                        trimmed,
                    ),
                )
            }
            result.exceptionOrNull()?.let { Logger.e("MockInterview", "reply failed", it) }
            val data = result.getOrNull()?.data
            _uiState.update { st ->
                if (data == null) {
                    // On failure the optimistic candidate turn stays in the thread; only isLoading
                    // and error change.
                    st.copy(isLoading = false, error = "AI 服务暂时不可用，请稍后重试")
                } else {
                    // The candidate's reply is already in the thread; append the interviewer turn.
                    val convo = buildList {
                        // This reads the latest state rather than the captured history, which
                        // keeps the optimistic candidate turn.
                        addAll(st.conversation)
                        data.question?.takeIf { it.isNotBlank() }?.let {
                            add(MockInterviewTurn("interviewer", it))
                        }
                    }
                    st.copy(
                        isLoading = false,
                        conversation = convo,
                        isComplete = data.isComplete,
                        feedback = if (data.isComplete) data.feedback else st.feedback,
                    )
                }
            }
        }
    }

    /** Reset back to setup for another interview. */
    fun resetInterview() {
        // School, program, interview type and opening statement are kept, so setup is pre-filled
        // for another run; error and isLoading are left as they are.
        _uiState.update {
            it.copy(
                phase = InterviewPhase.SETUP,
                conversation = emptyList(),
                isComplete = false,
                feedback = null,
            )
        }
    }

    companion object {
        /**
         * A null or non-String value gives "". URLDecoder turns '+' into a space, and a malformed
         * percent escape makes it throw, in which case the raw string is returned unchanged.
         */
        private fun decode(raw: Any?): String {
            val s = raw as? String ?: return ""
            return try {
                URLDecoder.decode(s, "UTF-8")
            } catch (_: Exception) {
                s
            }
        }
    }
}
