/*
 * Holds one source's title and URL, both defaulting to empty strings.
 */
package com.ralteria.app.data.model

data class CountrySource(
    val title: String = "",
    val url: String = ""
)
