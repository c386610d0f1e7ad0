package com.ralteria.app.ui.screens.toolbox

/** Annual cost breakdown for a study-abroad plan, plus currency + flight info. */
data class CostBreakdown(
    val tuitionPerYear: Double,
    val livingPerYear: Double,
    val insurancePerYear: Double,
    val visaFee: Double,
    val flightRound: Double,
    val cnyRate: Double,           // exchange rate to CNY
)
