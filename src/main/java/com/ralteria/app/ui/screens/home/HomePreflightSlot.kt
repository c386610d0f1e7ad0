/*
 * Captures everything HomePreflightCard needs so the card can be passed around as one object and
 * drawn later by calling it. That includes the phase, the preflight state, the verdict and
 * alternative lists, eleven callbacks, and an index and total pair. Invoking the slot inside a
 * composable forwards the stored values, by position, to HomePreflightCard.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.data.model.PreflightAlternative
import com.ralteria.app.data.model.PreflightHomePhase
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.PreflightVerdict

/**
 * Every field is a private val, so each call draws the same inputs. A caller has to build a new
 * slot to change what the card shows.
 */
internal class HomePreflightSlot(
    private val phase: PreflightHomePhase,
    private val state: PreflightState,
    private val verdicts: List<PreflightVerdict>,
    private val alternatives: List<PreflightAlternative>,
    private val onRetry: () -> Unit,
    private val onOpenProfile: () -> Unit,
    private val onOpenRoutes: (String) -> Unit,
    private val onOpenOutcome: (String) -> Unit,
    private val onOpenResult: () -> Unit,
    private val onChangeRoute: () -> Unit,
    private val onOpenNextStep: (String) -> Unit,
    private val onStart: () -> Unit,
    private val onOpenCountries: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onMatchSchools: () -> Unit,
    private val index: Int,
    private val total: Int,
) {
    /**
     * Each call forwards every captured field unchanged, in the order HomePreflightCard
     * expects.
     */
    @Composable
    operator fun invoke() {
        // Arguments are passed by position. If the constructor or HomePreflightCard's parameter
        // order changes without the other, same-typed values such as the () -> Unit callbacks or
        // index and total can be swapped without a compile error.
        HomePreflightCard(
            phase,
            state,
            verdicts,
            alternatives,
            onRetry,
            onOpenProfile,
            onOpenRoutes,
            onOpenOutcome,
            onOpenResult,
            onChangeRoute,
            onOpenNextStep,
            onStart,
            onOpenCountries,
            onRefresh,
            onMatchSchools,
            index,
            total,
        )
    }
}
