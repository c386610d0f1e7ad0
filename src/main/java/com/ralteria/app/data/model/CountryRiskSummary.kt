/*
 * One risk entry for a country, with an integer severity and optional body and mitigation text.
 */
package com.ralteria.app.data.model

data class CountryRiskSummary(
    val id: String = "",
    val category: String = "",
    val title: String = "",
    val severity: Int = 0,
    val bodyZh: String? = null,
    val mitigationZh: String? = null
)
