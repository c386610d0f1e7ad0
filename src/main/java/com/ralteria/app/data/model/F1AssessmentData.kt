package com.ralteria.app.data.model

/** F-1 学生签证评估答案。 */
data class F1AssessmentData(
    val gpaRange: F1GPARange? = null,
    val englishTest: F1EnglishTest? = null,
    val englishScore: F1EnglishScore? = null,
    val fundingSource: F1FundingSource? = null,
    val availableFunding: F1AvailableFunding? = null,
    val backgroundMatch: F1BackgroundMatch? = null,
    val careerPlan: F1CareerPlan? = null,
    val homeCareerOpportunity: F1HomeCareerOpportunity? = null,
)
