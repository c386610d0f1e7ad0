/*
 * Pairs a title string with a deeplink string, both defaulting to empty.
 */
package com.ralteria.app.data.model

data class PreflightNextAction(
    val titleZh: String = "",
    val deeplink: String = "",
)
