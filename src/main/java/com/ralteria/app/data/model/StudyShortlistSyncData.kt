/*
 * Shortlist ids plus an exists flag, defaulting to an empty list and false.
 */
package com.ralteria.app.data.model

data class StudyShortlistSyncData(
    val shortlistIds: List<String> = emptyList(),
    val exists: Boolean = false
)
