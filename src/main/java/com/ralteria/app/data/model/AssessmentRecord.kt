/*
 * Holds one saved assessment, with its input, analysis result, unlock flag and creation time, and
 * every field has a default.
 */
package com.ralteria.app.data.model

import java.util.UUID

data class AssessmentRecord(
    val id: String = UUID.randomUUID().toString(),
    val reportId: String = UUID.randomUUID().toString(),
    val inputData: AssessmentData = AssessmentData(),
    val result: AnalysisResult = AnalysisResult(),
    val isUnlocked: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val destination: String = "usa",
    val visaCategory: String = "b1b2",
    val version: String = "basic"
)
