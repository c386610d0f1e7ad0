/*
 * Every field is nullable and defaults to null, so partial or error-only results can be built.
 */
package com.ralteria.app.data.model

data class AssessmentResult(
    val overallScore: Int? = null,
    val eligibleCountries: List<AssessmentEligibleCountry>? = null,
    val actionPlan: List<AssessmentActionPlanItem>? = null,
    val riskFactors: List<String>? = null,
    val strengths: List<String>? = null,
    val error: String? = null,
    val rawText: String? = null
)
