package com.ralteria.app.data.model

/** Financial inputs (CNY). */
data class CountryCost(
    val tuitionPerYearCny: List<Double>? = emptyList(),
    val livingPerYearCny: List<Double>? = emptyList(),
    val typicalYears: CountryYears? = null,
)
