package com.ralteria.app.data.network

/**
 * One administrative division; code is the national division code.
 */
data class ChinaDivision(
    val code: String,
    val name: String
)
