package com.ralteria.app.data.network

/**
 * Notes of the latest release; notes is empty when there is nothing to show.
 */
data class ReleaseNotesResponse(
    val success: Boolean = false,
    val versionCode: Int? = null,
    val versionName: String? = null,
    val notes: List<String> = emptyList()
)
