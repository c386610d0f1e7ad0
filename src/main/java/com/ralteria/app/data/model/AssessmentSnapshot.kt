/*
 * Serializable record of one assessment result: score, tier, summary, strengths, weaknesses,
 * country fits, optional strategy and action horizon, plus generation metadata.
 */
package com.ralteria.app.data.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Missing timestamps default to the current instant as ISO-8601 text, each read separately when
 * the object is built or decoded, so the two may differ slightly.
 */
@Serializable
data class AssessmentSnapshot(
    val id: String,
    val profileVersion: Int = 1,
    val overallScore: Int? = null,
    val tier: String,
    val summary: String,
    val strengths: List<String> = emptyList(),
    val weaknesses: List<String> = emptyList(),
    val maxRisk: String = "",
    val countryFits: List<AssessmentCountryFit> = emptyList(),
    val strategy: AssessmentStrategy? = null,
    val actionHorizon: AssessmentActionHorizon? = null,
    val generatedBy: String,
    val generatedAt: String = Instant.now().toString(),
    val dataUpdatedAt: String = Instant.now().toString(),
    val disclaimer: String = "结论基于你填写的背景与公开院校要求，最终录取结果由招生委员会决定，本 App 不承诺录取。"
)
