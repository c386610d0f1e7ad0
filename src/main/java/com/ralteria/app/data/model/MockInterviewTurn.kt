/*
 * One interview exchange pairing a role with its text; MockInterviewRequest carries these as
 * history.
 */
package com.ralteria.app.data.model

data class MockInterviewTurn(
    val role: String,
    val content: String,
)
