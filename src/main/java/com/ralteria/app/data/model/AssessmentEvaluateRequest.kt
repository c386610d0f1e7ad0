/*
 * Evaluation request carrying answers; the domain defaults to "study" when omitted.
 */
package com.ralteria.app.data.model

data class AssessmentEvaluateRequest(
    val domain: String = "study",
    val answers: AssessmentAnswersRequest
)
