/*
 * Progress states with stored keys, display titles and a cyclic successor.
 */
package com.ralteria.app.data.model

enum class ImprovementStatus(val value: String, val title: String) {
    TODO("todo", "待开始"),
    IN_PROGRESS("inProgress", "进行中"),
    DONE("done", "已完成");

    val next: ImprovementStatus
        get() = when (this) {
            TODO -> IN_PROGRESS
            IN_PROGRESS -> DONE
            DONE -> TODO
        }

    companion object {
        fun fromValue(value: String?): ImprovementStatus {
            return entries.firstOrNull { it.value == value } ?: TODO
        }
    }
}
