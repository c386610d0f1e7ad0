package com.ralteria.app.data.model

// Один пункт плана
data class AssessmentActionPlanItem(
    val priority: Int? = null,
    val action: String? = null,
    val deadline: String? = null,
)
