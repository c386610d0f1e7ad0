/*
 * Describes one day of a trip plan as a mutable record.
 */
package com.ralteria.app.data.model

import java.util.UUID

/**
 * Each instance gets a random id by default; copy() keeps it unless a new one is passed.
 */
data class DailyPlan(
    val id: String = UUID.randomUUID().toString(),
    var date: String = "",
    var dayNumber: Int = 1,
    var city: String = "",
    var activities: String = "",
    var accommodation: String = "",
    var accommodationAddress: String = "",
    var accommodationPhone: String = "",
    var transportation: String = "",
    var notes: String = ""
)
