/*
 * Report text for each outcome plus country risks; riskList reads a null risks value as an empty
 * list.
 */
package com.ralteria.app.data.model

data class OutcomeReport(
    val returnHome: String = "",
    val stayWork: String = "",
    val immigrate: String = "",
    val risks: List<CountryRiskSummary>? = emptyList(),
    val removedSentences: Int = 0,
) {
    val riskList: List<CountryRiskSummary> get() = risks ?: emptyList()
}
