/*
 * Accommodation kinds, each pairing a lowercase wire value with a Chinese display label.
 */
package com.ralteria.app.data.model

enum class AccommodationInfoType(val wireValue: String, val displayName: String) {
    HOTEL("hotel", "酒店"),
    AIRBNB("airbnb", "民宿/Airbnb"),
    FRIEND("friend", "朋友家"),
    OTHER("other", "其他")
}
