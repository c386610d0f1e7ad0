/*
 * Screen state for essay generation: inputs, generated result, loading, error and shortlist names.
 */
package com.ralteria.app.ui.screens.essay

data class EssayGenerateUiState(
    val school: String = "",
    val program: String = "",
    val motivation: String = "",
    val result: String? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val shortlistNames: List<String> = emptyList(),
)
