/*
 * Age brackets, each pairing a snake_case wire value with a Chinese display label.
 */
package com.ralteria.app.data.model

enum class AgeRange(
    val wireValue: String,
    val displayName: String
) {
    UNDER_18("under_18", "18岁以下"),
    AGE_18_24("18_24", "18-24岁"),
    AGE_25_30("25_30", "25-30岁"),
    AGE_31_40("31_40", "31-40岁"),
    AGE_41_50("41_50", "41-50岁"),
    OVER_50("over_50", "50岁以上");
}
