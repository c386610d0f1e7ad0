/*
 * Scored assessment result; every field has a default, so an empty instance means score 0, medium
 * risk, no items, destination "usa".
 */
package com.ralteria.app.data.model

data class AnalysisResult(
    val overallScore: Int = 0,
    val riskLevel: RiskLevel = RiskLevel.MEDIUM,
    val passRate: String = "",
    val riskItems: List<RiskItem> = emptyList(),
    val strengths: List<String> = emptyList(),
    val suggestions: List<String> = emptyList(),
    val destination: String = "usa"
)
