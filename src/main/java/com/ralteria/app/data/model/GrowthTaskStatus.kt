/*
 * Serializable task lifecycle states with snake_case wire names and a Chinese display label for
 * each state.
 */
package com.ralteria.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GrowthTaskStatus {
    @SerialName("not_started") NOT_STARTED,
    @SerialName("in_progress") IN_PROGRESS,
    @SerialName("pending_verification") PENDING_VERIFICATION,
    @SerialName("completed") COMPLETED,
    @SerialName("ignored") IGNORED;

    /**
     * The when is exhaustive, so adding a state won't compile until it gets a label.
     */
    val title: String get() = when (this) {
        NOT_STARTED -> "待开始"
        IN_PROGRESS -> "进行中"
        PENDING_VERIFICATION -> "待验证"
        COMPLETED -> "已完成"
        IGNORED -> "已忽略"
    }
}
