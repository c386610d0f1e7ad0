package com.ralteria.app.data.model

/**
 * 学习档案同步响应的 `data`。
 */
data class StudyProfileSyncData(
    val profile: StudyProfile? = null,
    val exists: Boolean = false,
)
