/*
 * Groups an alert's id, title, date, severity, body and source URL; each defaults to empty.
 */
package com.ralteria.app.data.model

data class CountryAlert(
    val id: String = "",
    val title: String = "",
    val effectiveDate: String = "",
    val severity: String = "",
    val bodyZh: String = "",
    val sourceUrl: String = ""
)
