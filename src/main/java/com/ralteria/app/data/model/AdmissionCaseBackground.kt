/*
 * Applicant background for an admission case; gpa is text, while ielts is an optional number.
 */
package com.ralteria.app.data.model

data class AdmissionCaseBackground(
    val university: String,
    val gpa: String,
    val ielts: Double? = null,
    val experience: String
)
