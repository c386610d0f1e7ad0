/*
 * An integer friendliness value plus a note string, each with a default.
 */
package com.ralteria.app.data.model

data class CountryImmigration(
    val friendliness: Int = 0,
    val pathNoteZh: String = ""
)
