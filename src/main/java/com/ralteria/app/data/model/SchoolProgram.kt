/*
 * A program name, with duration, tuition and requirements text that default to empty strings.
 */
package com.ralteria.app.data.model

data class SchoolProgram(
    val name: String,
    val duration: String = "",
    val tuition: String = "",
    val requirements: String = ""
)
