/*
 * Groups the sections of one assessment; every section defaults to null, so an instance built with
 * no arguments holds no answers yet.
 */
package com.ralteria.app.data.model

data class AssessmentData(
    val basicInfo: BasicInfo? = null,
    val education: Education? = null,
    val financial: Financial? = null,
    val travelHistory: TravelHistory? = null,
    val usRelations: USRelations? = null,
    val domesticTies: DomesticTies? = null,
    val background: Background? = null,
    val travelPlan: TravelPlan? = null
)
