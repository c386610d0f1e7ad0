package com.ralteria.app.data.model

/** Scored feedback; every field may be null. */
data class MockInterviewFeedback(
    val score: Int? = null,
    val strengths: List<String>? = null,
    val weaknesses: List<String>? = null,
)
