/*
 * Wraps a list of ImprovementItem values in one object.
 */
package com.ralteria.app.data.model

data class StudyImprovementSaveRequest(
    val items: List<ImprovementItem>
)
