package com.ralteria.app.data.model

// One item of the action plan
data class AssessmentActionPlanItem(
    val priority: Int? = null,
    val action: String? = null,
    val deadline: String? = null,
)
