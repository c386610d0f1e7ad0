/*
 * Flight kinds, each with a wire string and a Chinese display label.
 */
package com.ralteria.app.data.model

import com.google.gson.annotations.SerializedName

enum class FlightType(
    val wireValue: String,
    val displayName: String
) {
    /**
     * Gson maps this name, so keep it equal to wireValue.
     */
    @SerializedName("outbound")
    OUTBOUND("outbound", "出境航班"),

    @SerializedName("return")
    RETURN_FLIGHT("return", "返程航班"),

    @SerializedName("internal")
    INTERNAL("internal", "美国境内航班")
}
