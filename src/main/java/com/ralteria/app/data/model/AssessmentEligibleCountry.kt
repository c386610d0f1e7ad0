/*
 * Describes one country from an assessment result; only the country name is required, and every
 * other detail defaults to null when absent.
 */
package com.ralteria.app.data.model

data class AssessmentEligibleCountry(
    val country: String,
    val countryCode: String? = null,
    val eligibilityLevel: String? = null,
    val programs: List<String>? = null,
    val requirements: List<String>? = null,
    val estimatedCost: String? = null,
    val applicationDeadline: String? = null,
    val processingTime: String? = null
)
