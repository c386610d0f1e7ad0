/*
 * An editable accommodation record for a stay; apart from id, every field starts as empty text,
 * and type starts as HOTEL.
 */
package com.ralteria.app.data.model

import java.util.UUID

/**
 * Each new instance draws a random UUID for id, but copy() keeps the existing id.
 */
data class AccommodationInfo(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var type: AccommodationInfoType = AccommodationInfoType.HOTEL,
    var address: String = "",
    var city: String = "",
    var state: String = "",
    var zip: String = "",
    var phone: String = "",
    var checkIn: String = "",
    var checkOut: String = "",
    var confirmationNumber: String = ""
)
