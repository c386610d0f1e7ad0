/*
 * Immutable screen state: input text, polished result, loading flag, error message.
 */
package com.ralteria.app.ui.screens.essay

data class EssayPolishUiState(
    val text: String = "",
    val result: String? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
