/*
 * The id defaults to a new random UUID per instance; name and relationship are mutable.
 */
package com.ralteria.app.data.model

import java.util.UUID

data class TravelCompanion(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var relationship: String = ""
)
