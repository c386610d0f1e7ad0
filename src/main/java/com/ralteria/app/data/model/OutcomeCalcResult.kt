package com.ralteria.app.data.model

/**
 * 计算结果模型。paybackYears、work、immigration、risks 可为 null。
 */
data class OutcomeCalcResult(
    val country: String = "",
    val dataYear: Int = 0,
    val sourceZh: String = "",
    val years: Double = 0.0,
    val totalCost: Double = 0.0,
    val annualGain: Double = 0.0,
    val paybackYears: Double? = null,
    val returneeMonthly: Double = 0.0,
    val domesticMonthly: Double = 0.0,
    val expectationGapNoteZh: String = "",
    val work: CountryWork? = null,
    val immigration: CountryImmigration? = null,
    val risks: List<CountryRiskSummary>? = emptyList(),
    val agePswHit: Boolean = false,
) {
    /** 风险非空保护。 */
    val riskList: List<CountryRiskSummary>
        get() = risks.orEmpty()
}
