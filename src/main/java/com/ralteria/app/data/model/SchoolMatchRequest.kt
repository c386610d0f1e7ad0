/*
 * Holds background fields as string key-value pairs for a school match request.
 */
package com.ralteria.app.data.model

data class SchoolMatchRequest(
    val background: Map<String, String>
)
