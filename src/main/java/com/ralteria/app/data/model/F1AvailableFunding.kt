/*
 * Four funding levels measured against the I-20 amount, each with a Chinese display label.
 */
package com.ralteria.app.data.model

/** 可用资金是否覆盖I-20要求金额 */
enum class F1AvailableFunding(val displayName: String) {
    EXCEEDS_I20("超过I-20金额"),
    MATCHES_I20("与I-20金额匹配"),
    SLIGHTLY_SHORT("略有不足"),
    SIGNIFICANT_GAP("缺口较大")
}
