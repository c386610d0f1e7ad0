package com.ralteria.app.data.model

/** 保存学习管线阶段的请求体 */
data class StudyPipelineSaveRequest(
    val pipelineStage: Int,
)
