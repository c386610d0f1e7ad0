/*
 * Holds one country's preflight verdict, with every field defaulted so a partly filled object
 * still builds. Its nullable lists and dims are read through non-null accessors below.
 */
package com.ralteria.app.data.model

/** 一个国家的预检判定。 */
data class PreflightVerdict(
    val country: String = "",
    val verdict: String = "",
    val score: Int = 0,
    val dims: PreflightDims? = null,
    val headlineZh: String = "",
    val gaps: List<PreflightGap>? = emptyList(),
    val fitRoutes: List<PreflightFitRoute>? = emptyList(),
    val timeToReadyMonths: Int = 0,
    val budgetFit: String = "",
    val alerts: List<CountryAlert>? = emptyList(),
    val dataVerifiedAt: String = "",
    val engineConfigVersion: String = "",
    val nextAction: PreflightNextAction? = null,
) {
    /**
     * A null gaps reads as an empty list, so callers can iterate without null checks.
     */
    val gapList: List<PreflightGap> get() = gaps ?: emptyList()
    val fitRouteList: List<PreflightFitRoute> get() = fitRoutes ?: emptyList()
    val alertList: List<CountryAlert> get() = alerts ?: emptyList()
    val dimScores: PreflightDims get() = dims ?: PreflightDims()
}
