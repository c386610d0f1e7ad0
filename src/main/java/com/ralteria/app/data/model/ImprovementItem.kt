/*
 * One improvement suggestion that stores dimension, status and source as raw strings, with getters
 * mapping them to enums.
 */
package com.ralteria.app.data.model

import java.time.Instant

data class ImprovementItem(
    val id: String,
    val dimension: String,
    val title: String,
    val whyItMatters: String,
    val howToImprove: String,
    val impactNote: String,
    val deepPlanAvailable: Boolean = false,
    val toolLink: String = "",
    val status: String = ImprovementStatus.TODO.value,
    val source: String = ImprovementSource.LOCAL_ESTIMATE,
    val createdAt: String,
    val updatedAt: String
) {
    val dimensionEnum: ImprovementDimension?
        get() = ImprovementDimension.fromValue(dimension)

    val statusEnum: ImprovementStatus
        get() = ImprovementStatus.fromValue(status)

    val isDone: Boolean
        get() = statusEnum == ImprovementStatus.DONE

    companion object {
        /**
         * Current UTC instant as ISO-8601 text, suited to createdAt and updatedAt.
         */
        fun nowISO(): String = Instant.now().toString()
    }
}
