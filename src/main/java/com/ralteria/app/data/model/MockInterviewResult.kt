package com.ralteria.app.data.model

/** Mock interview result. */
data class MockInterviewResult(
    val question: String? = null, // 面试官问题
    val feedback: MockInterviewFeedback? = null,
    val isComplete: Boolean = false,
)
