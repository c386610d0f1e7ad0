package com.ralteria.app.data.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A saved pro-assessment draft carries each flight type as its wire value, both ways. */
class FlightTypeTest {
    @Test
    fun everyFlightTypeTravelsAsItsWireValue() {
        FlightType.entries.forEach { type ->
            val json = Gson().toJson(ProAssessmentData(flightType = type))
            assertTrue(json, json.contains("\"flightType\":\"${type.wireValue}\""))
            assertEquals(type, Gson().fromJson(json, ProAssessmentData::class.java).flightType)
        }
    }
}
