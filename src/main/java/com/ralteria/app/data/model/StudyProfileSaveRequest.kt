package com.ralteria.app.data.model

/** 保存学习档案的请求体 */
data class StudyProfileSaveRequest(
    val profile: StudyProfile,
)
