/*
 * Holds one study route; every field has a default, so an instance can be built from only some
 * values, and each nullable list may still be set to null.
 */
package com.ralteria.app.data.model

data class StudyRouteDTO(
    val id: String = "",
    val nameZh: String = "",
    val countries: List<String>? = emptyList(),
    val degreeTarget: String = "",
    val durationMonths: Int = 0,
    val extraCostCny: List<Double>? = emptyList(),
    val difficulty: Int = 0,
    val summaryZh: String = "",
    val steps: List<StudyRouteStep>? = emptyList(),
    val proTips: List<String>? = emptyList(),
    val pitfalls: List<String>? = emptyList(),
    val verifiedAt: String = "",
    val locked: Boolean? = null
) {
    /**
     * Each of these getters returns an empty list when its field is null.
     */
    fun getStepList(): List<StudyRouteStep> = steps ?: emptyList()
    fun getTipList(): List<String> = proTips ?: emptyList()
    fun getPitfallList(): List<String> = pitfalls ?: emptyList()
    fun getExtraCost(): List<Double> = extraCostCny ?: emptyList()
}
