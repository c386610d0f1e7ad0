/*
 * Items plus optional updatedAt text; defaults give an empty list and null.
 */
package com.ralteria.app.data.model

data class StudyImprovementSyncData(
    val items: List<ImprovementItem> = emptyList(),
    val updatedAt: String? = null
)
