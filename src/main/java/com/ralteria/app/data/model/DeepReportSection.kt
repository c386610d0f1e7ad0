/*
 * Holds one report section's title, text and lock flag, all nullable.
 */
package com.ralteria.app.data.model

data class DeepReportSection(
    val title: String? = null,
    val content: String? = null,
    val locked: Boolean? = null
)
