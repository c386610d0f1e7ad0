/*
 * Improvement areas, each pairing a stored string key with a Chinese display title.
 */
package com.ralteria.app.data.model

enum class ImprovementDimension(val value: String, val title: String) {
    LANGUAGE("language", "语言成绩"),
    GPA("gpa", "学术成绩"),
    RESEARCH("research", "科研背景"),
    INTERNSHIP("internship", "实习经历"),
    ESSAY("essay", "申请文书"),
    TIMELINE("timeline", "时间规划"),
    BUDGET("budget", "预算方案");

    companion object {
        /**
         * Exact, case-sensitive key match; null or unknown input yields null.
         */
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value }
    }
}
