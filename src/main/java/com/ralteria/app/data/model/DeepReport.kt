/*
 * Models a generated report with a score, tier, summary and nullable map of sections, plus a fixed
 * list of section keys with Chinese labels.
 */
package com.ralteria.app.data.model

data class DeepReport(
    val userId: String? = null,
    val overallScore: Int = 0,
    val tier: String? = null,
    val summary: String? = null,
    val sections: Map<String, DeepReportSection>? = null,
    val generatedAt: String? = null,
    val locked: Boolean? = null
) {
    companion object {
        /**
         * Each pair gives a sections key and its Chinese heading, in the order listed.
         */
        val sectionOrder = listOf(
            "backgroundDiagnosis" to "背景诊断",
            "admissionProbability" to "录取概率测算",
            "gapAnalysis" to "短板分析",
            "improvementPlan" to "提升路径",
            "schoolPositioning" to "冲稳保定位",
            "applicationTimeline" to "申请节奏规划"
        )
    }
}
