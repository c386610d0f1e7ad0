package com.ralteria.app.data.network

/**
 * content is the report text to analyse, reportId names the stored report.
 */
data class AIAnalyzeRequest(
    val reportId: String,
    val content: String
)
