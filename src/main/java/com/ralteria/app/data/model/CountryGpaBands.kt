package com.ralteria.app.data.model

/** GPA defaults for a country. */
data class CountryGpaBands(
    val tier985_211: Double = 0.0,
    val double_non: Double = 0.0,
    val college: Double? = null
)
