/*
 * Creation payload whose four fields are required, non-null strings with no defaults.
 */
package com.ralteria.app.data.model

data class ApplicationCreateRequest(
    val schoolName: String,
    val programName: String,
    val deadline: String,
    val status: String
)
