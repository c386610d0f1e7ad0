/*
 * Courses to convert, by default from percentage scores to a 4 scale.
 */
package com.ralteria.app.data.model

data class GpaCalculatorRequest(
    val courses: List<GpaCourse>,
    val scaleFrom: String = "percentage",
    val scaleTo: String = "4"
)
