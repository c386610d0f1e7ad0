/*
 * Polished essay text is nullable, so a missing result must be handled.
 */
package com.ralteria.app.data.model

data class EssayPolishResponse(
    val polished: String?
)
