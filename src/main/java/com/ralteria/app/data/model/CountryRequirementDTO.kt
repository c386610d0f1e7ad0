/*
 * Holds one country's study requirements: identity fields, nested sections for academic, language,
 * funds, cost, visa, work and immigration, and lists of sources, intakes, alerts, risks and route
 * IDs. Every parameter has a default, so an instance can be built with no arguments. Sections
 * default to null and lists default to empty, but the lists may still be set to null. The getters
 * below give callers non-null lists.
 */
package com.ralteria.app.data.model

/**
 * 顶层国家要求文档。
 */
data class CountryRequirementDTO(
    val code: String = "",
    val nameZh: String = "",
    val flag: String = "",
    val enabled: Boolean = true,
    val verifiedAt: String = "",

    val sources: List<CountrySource>? = emptyList(),
    val academic: CountryAcademic? = null,
    val language: CountryLanguage? = null,
    val funds: CountryFunds? = null,
    val cost: CountryCost? = null,
    val visa: CountryVisa? = null,
    val work: CountryWork? = null,
    val immigration: CountryImmigration? = null,
    val intakes: List<CountryIntake>? = emptyList(),
    val alerts: List<CountryAlert>? = emptyList(),
    val risks: List<CountryRiskSummary>? = emptyList(),
    /** Route IDs of this country */
    val routeIds: List<String>? = emptyList()
) {
    // 便捷安全访问：null 时返回空列表
    val sourceList: List<CountrySource> get() = sources ?: emptyList()
    val intakeList: List<CountryIntake> get() = intakes ?: emptyList()
    val alertList: List<CountryAlert> get() = alerts ?: emptyList()
    val riskList: List<CountryRiskSummary> get() = risks ?: emptyList()
}
