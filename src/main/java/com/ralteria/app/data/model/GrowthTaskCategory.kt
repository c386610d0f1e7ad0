/*
 * Lists the growth task categories, serialized as lowercase snake_case names through @SerialName,
 * with a display title for each constant.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GrowthTaskCategory {
    /**
     * These serial names are the stored form, so renaming one stops previously saved values from
     * decoding.
     */
    @SerialName("academic") ACADEMIC,
    @SerialName("language") LANGUAGE,
    @SerialName("experience") EXPERIENCE,
    @SerialName("school_strategy") SCHOOL_STRATEGY,
    @SerialName("materials") MATERIALS,
    @SerialName("essay") ESSAY,
    @SerialName("recommendation") RECOMMENDATION,
    @SerialName("timeline") TIMELINE,
    @SerialName("budget") BUDGET,
    @SerialName("interview") INTERVIEW,
    @SerialName("decision") DECISION;

    /**
     * The when is exhaustive, so a new constant will not compile until it has a title.
     */
    val title: String
        get() = when (this) {
            ACADEMIC -> "学术成绩"
            LANGUAGE -> "语言与标化"
            EXPERIENCE -> "实习/项目/科研"
            SCHOOL_STRATEGY -> "选校策略"
            MATERIALS -> "申请材料"
            ESSAY -> "申请文书"
            RECOMMENDATION -> "推荐信"
            TIMELINE -> "时间与截止日"
            BUDGET -> "预算"
            INTERVIEW -> "面试"
            DECISION -> "Offer 决策"
        }
}
