package com.ralteria.app.data.model

/** VIP 面签复盘提交记录。 */
data class VipReviewSubmission(
    val id: String,
    val caseId: String,
    val reportId: String?,
    val interviewDate: String?,
    val concernTags: List<String> = emptyList(),
    val notes: String = "",
    val submittedAt: String = "",
    val status: String = "submitted",
)
