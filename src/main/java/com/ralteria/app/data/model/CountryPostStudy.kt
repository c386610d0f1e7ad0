/*
 * One country's post-study stay: its length in months, plus optional conditions, fee, effective
 * date, change note and age cap.
 */
package com.ralteria.app.data.model

data class CountryPostStudy(
    val name: String = "",
    val months: Int = 0,
    val conditionsZh: List<String>? = emptyList(),
    val feeLocal: String? = null,
    val effectiveDate: String? = null,
    val changeNoteZh: String? = null,
    val ageMax: Int? = null
)
