package com.ralteria.app.data.model

/** 评估结果中的单条风险。 */
data class RiskItem(
    val title: String = "",
    val description: String = "",
    val level: RiskLevel = RiskLevel.MEDIUM,
)
