package com.ralteria.app.data.model

/** Mock interview request. */
data class MockInterviewRequest(
    val school: String,
    val program: String,
    val interviewType: String,
    val history: List<MockInterviewTurn>,
    val answer: String,
)
