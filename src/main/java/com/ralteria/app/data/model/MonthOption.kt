package com.ralteria.app.data.model

/** 月份选项。 */
data class MonthOption(
    val id: String,
    val value: String,
    val label: String,
)
