/*
 * Admission case record pairing school, program and year with an applicant background, result and
 * tips.
 */
package com.ralteria.app.data.model

/**
 * isSample is nullable with a null default, so an unset flag is distinct from false.
 */
data class AdmissionCase(
    val id: String,
    val school: String,
    val program: String,
    val year: Int,
    val background: AdmissionCaseBackground,
    val result: String,
    val tips: String,
    val isSample: Boolean? = null
)
