/*
 * One course, with its score and credits as GPA input.
 */
package com.ralteria.app.data.model

data class GpaCourse(
    val name: String,
    val score: Double,
    val credits: Double
)
