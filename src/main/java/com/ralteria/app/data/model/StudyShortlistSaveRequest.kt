/*
 * Wraps the shortlist ids for a save request; the list has no default.
 */
package com.ralteria.app.data.model

data class StudyShortlistSaveRequest(
    val shortlistIds: List<String>
)
