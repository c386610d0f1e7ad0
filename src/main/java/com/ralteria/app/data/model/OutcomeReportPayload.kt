/*
 * Pairs an optional calculation result with an optional report; either may be null.
 */
package com.ralteria.app.data.model

data class OutcomeReportPayload(
    val calc: OutcomeCalcResult? = null,
    val report: OutcomeReport? = null,
)
