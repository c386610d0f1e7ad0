/*
 * Renders the preflight result screen as one scrolling column: status banners come first, then a
 * chip row that writes the user's choice into the caller's `selected` state. When `compressed` is
 * true, only a school-match button follows. Otherwise the column shows a verdict card for the
 * chosen or first result, an alternative card for full-version users, route and country buttons,
 * and any recheck error. The recheck callback writes into both caller-owned states, `recheckError`
 * and `selected`, so the next composition shows its outcome.
 */
package com.ralteria.app.ui.screens.preflight

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.R
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.PreflightVerdict
import com.ralteria.app.ui.fullversion.rememberFullVersionService

/**
 * `selected` and `recheckError` are hoisted state owned by the caller. This function reads and
 * writes them but never creates them.
 */
@Composable
internal fun PreflightResultScreenContent(
    padding: PaddingValues,
    compressed: Boolean,
    isOffline: Boolean,
    state: PreflightState,
    rulesOutdated: Boolean,
    selected: MutableState<PreflightVerdict?>,
    viewModel: PreflightViewModel,
    recheckError: MutableState<String?>,
    onOpenAssessment: () -> Unit,
    onOpenSchoolMatch: () -> Unit,
    onOpenCountries: () -> Unit,
    onOpenOutcome: (String) -> Unit,
    onOpenRoutes: (String) -> Unit,
) {
    // The first padding applies the incoming insets outside the scroll area, and the second adds
    // 16dp around the content inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (isOffline) {
            val stamp = state.lastCheckedAt
            // A null or blank stamp shows no banner even when offline. `take(16)` shows at most
            // the first 16 characters, and a shorter stamp is shown whole.
            if (!stamp.isNullOrBlank()) Banner("离线 · 结论生成于 ${stamp.take(16)}")
        }
        if (rulesOutdated) {
            Banner("规则已更新，重新判断")
        }
        // The flag is nullable, so comparing with `true` treats null the same as false.
        if (state.needsSupplementHint == true) {
            Banner("补充 3 个问题可更准确", onClick = onOpenAssessment)
        }
        // This has no remember keys, so the lambda is built once and keeps writing to the
        // `selected` instance passed on the first composition.
        val onSelect = remember { { verdict: PreflightVerdict -> selected.value = verdict } }
        ChipRow(state.resultList, selected.value, onSelect)
        if (compressed) {
            Button(onClick = onOpenSchoolMatch, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.preflight_cta_school_match))
            }
        } else {
            // An explicit choice wins over the first result. With an empty result list and no
            // choice, no verdict card is shown.
            val current = selected.value ?: state.resultList.firstOrNull()
            if (current != null) {
                val policy = viewModel.country(current.country)
                // Keying on `current` rebuilds the callback when the shown verdict changes, so the
                // tracked country matches the card.
                val onExpand = remember(viewModel, current, onOpenCountries) {
                    {
                        viewModel.tracking.trackEvent(
                            "preflight_country_expand",
                            mapOf("country" to current.country),
                            "preflight_result",
                        )
                        onOpenCountries()
                    }
                }
                val onAlert = remember(viewModel) {
                    { alertId: String ->
                        viewModel.tracking.trackEvent(
                            "policy_alert_tap",
                            mapOf("alertId" to alertId),
                            "preflight_result",
                        )
                    }
                }
                val onOutcome = remember(onOpenOutcome, current) { { onOpenOutcome(current.country) } }
                VerdictCard(
                    verdict = current,
                    dto = policy,
                    onVerifyClick = onExpand,
                    onAlertClick = onAlert,
                    onOpenPostStudy = onOutcome,
                )
            }
            // The alternative card appears only when both the full-version flag is true and the
            // state carries an alternative.
            val hasFullVersion by rememberFullVersionService().hasFullVersion.collectAsState()
            val alternative = state.alternative?.takeIf { hasFullVersion }
            if (alternative != null) {
                val onRecheckCb = remember(viewModel) {
                    {
                        viewModel.addAlternativeAndRecheck { error ->
                            recheckError.value = error
                            // A successful recheck resets the selection to the first new result.
                            if (error == null) {
                                // This reads the view model's state at callback time, not the
                                // `state` parameter captured at composition.
                                selected.value = viewModel.state.value.resultList.firstOrNull()
                            }
                        }
                    }
                }
                AlternativeCard(alternative, onRecheckCb)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Falls back from the shown verdict's country to the first result's country, and
                // with an empty list opens routes for "UK".
                Button(onClick = {
                    onOpenRoutes(current?.country ?: state.resultList.firstOrNull()?.country ?: "UK")
                }) {
                    Text(stringResource(R.string.preflight_cta_routes))
                }
                OutlinedButton(onClick = onOpenCountries) { Text(stringResource(R.string.preflight_cta_countries)) }
            }
            // The error stays visible until a later recheck reports null. It appears only in the
            // non-compressed layout.
            recheckError.value?.let { Text(it, color = Color.Red, fontSize = 12.sp) }
        }
    }
}
