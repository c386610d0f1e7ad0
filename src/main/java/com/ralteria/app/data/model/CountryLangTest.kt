/*
 * One test: its type, a minimum total, and a nullable minimum sub-score.
 */
package com.ralteria.app.data.model

data class CountryLangTest(
    val type: String = "",
    val minTotal: Double = 0.0,
    val minSub: Double? = null
)
