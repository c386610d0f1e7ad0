/*
 * Per-year funds amount, its currency and approximate CNY value; every field has a default.
 */
package com.ralteria.app.data.model

data class CountryFunds(
    val currency: String = "",
    val amountPerYear: Double = 0.0,
    val cnyApprox: Double = 0.0,
    val mode: String = "",
    val holdDays: Int? = null,
    val notesZh: String = ""
)
