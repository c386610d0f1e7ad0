/*
 * Response holding an AI score, which is null when absent.
 */
package com.ralteria.app.data.model

data class EssayAiCheckResponse(
    val aiScore: Int?
)
