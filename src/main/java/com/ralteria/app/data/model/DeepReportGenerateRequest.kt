/*
 * Carries applicant background as string key-value pairs for report generation.
 */
package com.ralteria.app.data.model

data class DeepReportGenerateRequest(
    val background: Map<String, String>
)
