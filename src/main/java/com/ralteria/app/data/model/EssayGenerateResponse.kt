/*
 * Generated essay text is nullable, so callers must handle a missing essay.
 */
package com.ralteria.app.data.model

data class EssayGenerateResponse(
    val essay: String?
)
