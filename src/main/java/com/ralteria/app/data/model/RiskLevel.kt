package com.ralteria.app.data.model

/** 风险等级，displayName 为中文标签。 */
enum class RiskLevel(val displayName: String) {
    LOW("低风险"),
    MEDIUM("中风险"),
    HIGH("高风险"),
}
