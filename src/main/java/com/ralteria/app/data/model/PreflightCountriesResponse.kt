/*
 * Holds a nullable country requirement list that defaults to empty, plus a version string.
 */
package com.ralteria.app.data.model

data class PreflightCountriesResponse(
    val countries: List<CountryRequirementDTO>? = emptyList(),
    val engineConfigVersion: String = "",
)
