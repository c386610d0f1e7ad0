/*
 * Holds one set of assessment answers, where countries, study level, education, exam type and
 * budget are required.
 */
package com.ralteria.app.data.model

/**
 * Scores, GPA and budget are kept as strings, and the optional fields default to null.
 */
data class AssessmentAnswersRequest(
    val targetCountries: List<String>,
    val studyLevel: String,
    val currentEducation: String,
    val gpa: String? = null,
    val major: String? = null,
    val examType: String,
    val totalScore: String? = null,
    val minSectionScore: String? = null,
    val budget: String
)
