package com.ralteria.app.data.model

/** 学习管线同步响应 data */
data class StudyPipelineSyncData(
    val pipelineStage: Int = 0,
    val exists: Boolean = false,
)
