package com.ralteria.app.data.model

/** 签证类型信息 */
data class CountryVisa(
    val type: String = "",
    val feeLocal: String = "",
    val feeCny: Double = 0.0,
    val extraFeesZh: List<String>? = emptyList(),
    val genuineTest: String? = null,
    val interviewRequired: Boolean = false,
    val processingWeeks: List<Int>? = emptyList(),
    val maxStayNoteZh: String? = null
)
