package com.ralteria.app.data.network

/**
 * data lists the children of the requested code at the requested level.
 */
data class ChinaGeoResponse(
    val success: Boolean = false,
    val data: List<ChinaDivision> = emptyList()
)
