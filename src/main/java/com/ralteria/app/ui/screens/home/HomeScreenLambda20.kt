package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.data.model.PreflightAlternative
import com.ralteria.app.data.model.PreflightHomePhase
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.PreflightVerdict

/**
 * Holds the preflight phase, state, lists and callbacks so a composable body can run later with
 * these same captured values; it keeps no other state.
 */
internal class HomeScreenLambda20(
    private val phase: PreflightHomePhase,
    private val state: PreflightState,
    private val items: List<PreflightVerdict>,
    private val extras: List<PreflightAlternative>,
    private val onRetry: () -> Unit,
    private val onOpenProfile: () -> Unit,
    private val onSelectRoute: (String) -> Unit,
    private val onSelectStage: (String) -> Unit,
    private val onContinue: () -> Unit,
    private val onBack: () -> Unit,
    private val onToggle: (String) -> Unit,
    private val onStart: () -> Unit,
    private val onSkip: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onFinish: () -> Unit,
    private val index: Int,
    private val total: Int,
) {
    /**
     * Each call forwards every captured field unchanged, in the order homeScreenLambda20Impl
     * expects.
     */
    @Composable
    operator fun invoke() {
        homeScreenLambda20Impl(
            phase,
            state,
            items,
            extras,
            onRetry,
            onOpenProfile,
            onSelectRoute,
            onSelectStage,
            onContinue,
            onBack,
            onToggle,
            onStart,
            onSkip,
            onRefresh,
            onFinish,
            index,
            total,
        )
    }
}
