/*
 * Serializable progress marker; absent fields decode to stage PROFILE and not completed.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationPipeline(
    val currentStage: PipelineStage = PipelineStage.PROFILE,
    val isCompleted: Boolean = false
)
