/*
 * Bundles the setup inputs, the conversation list, status flags, and optional feedback and error
 * for a mock interview screen.
 */
package com.ralteria.app.ui.screens.interview

import com.ralteria.app.data.model.MockInterviewFeedback
import com.ralteria.app.data.model.MockInterviewTurn

/**
 * All fields are val, so a change means a copy(); the defaults start in SETUP with a blank school
 * and program and an empty conversation.
 */
data class MockInterviewUiState(
    val phase: InterviewPhase = InterviewPhase.SETUP,
    val school: String = "",
    val program: String = "",
    val interviewType: String = "taught_masters",
    val openingStatement: String = "Hi, thank you for having me today — I'm excited to discuss my application.",
    val conversation: List<MockInterviewTurn> = emptyList(),
    val isLoading: Boolean = false,
    val isComplete: Boolean = false,
    val feedback: MockInterviewFeedback? = null,
    val error: String? = null,
    val showPaywall: Boolean = false,
)
