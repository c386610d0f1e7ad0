/*
 * Immutable state for the deep report screen: loading, generating and unlocking flags, the loaded
 * report or an error message, and two panel visibility flags.
 */
package com.ralteria.app.ui.screens.report

import com.ralteria.app.data.model.DeepReport

data class DeepReportUiState(
    val isLoading: Boolean = false,
    val isGenerating: Boolean = false,
    val isUnlocking: Boolean = false,     // 正在解锁
    val report: DeepReport? = null,
    val errorMessage: String? = null,
    val showUnlockOptions: Boolean = false,
    val showProfileMissing: Boolean = false,
)
