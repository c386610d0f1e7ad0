/*
 * Four ordered pipeline stages, each with a Chinese title and description.
 */
package com.ralteria.app.data.model

enum class PipelineStage(
    val title: String,
    val description: String,
) {
    PROFILE("背景评估", "录入你的学术背景与目标"),
    SHORTLIST("敲定选校", "按你的条件匹配并锁定目标院校"),
    MATERIALS("材料准备", "准备文书、简历及其他必需材料"),
    TRACKING("投递追踪", "网申递交及 Offer 状态追踪");

    companion object {
        /**
         * Out-of-range ordinals, such as -1 or 4, fall back to PROFILE.
         */
        fun fromOrdinal(ordinal: Int): PipelineStage =
            entries.getOrElse(ordinal) { PROFILE }
    }
}
