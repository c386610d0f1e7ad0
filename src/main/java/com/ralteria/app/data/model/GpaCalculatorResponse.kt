/*
 * Computed GPA, which is nullable, so callers must handle an absent value.
 */
package com.ralteria.app.data.model

data class GpaCalculatorResponse(
    val gpa: Double?
)
