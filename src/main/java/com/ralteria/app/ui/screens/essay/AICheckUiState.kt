/*
 * Screen state for AI-detection checks: entered text, score, loading flag and error.
 */
package com.ralteria.app.ui.screens.essay

data class AICheckUiState(
    val text: String = "",
    val aiScore: Int? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
