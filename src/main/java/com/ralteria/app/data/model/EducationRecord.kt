/*
 * Mutable education entry that gets a random UUID string id unless one is passed; all other fields
 * default to empty strings.
 */
package com.ralteria.app.data.model

import java.util.UUID

data class EducationRecord(
    val id: String = UUID.randomUUID().toString(),
    var schoolName: String = "",
    var schoolAddress: String = "",
    var course: String = "",
    var startDate: String = "",
    var endDate: String = "",
)
