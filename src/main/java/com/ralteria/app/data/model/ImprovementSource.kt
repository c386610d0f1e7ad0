/*
 * String constants for ImprovementItem's source field; LOCAL_ESTIMATE is its default.
 */
package com.ralteria.app.data.model

object ImprovementSource {
    const val LOCAL_ESTIMATE = "localEstimate"
    const val AI_ASSESSMENT = "aiAssessment"
}
