/*
 * Holds bachelor, master and PhD values as Doubles, each defaulting to zero.
 */
package com.ralteria.app.data.model

data class CountryYears(
    val bachelor: Double = 0.0,
    val master: Double = 0.0,
    val phd: Double = 0.0
)
