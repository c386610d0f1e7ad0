/*
 * Integer intake month and lead months plus a window note, all defaulted.
 */
package com.ralteria.app.data.model

data class CountryIntake(
    val month: Int = 0,
    val leadMonths: Int = 0,
    val applyWindowZh: String = ""
)
