/*
 * Five English test types, where NONE stands for an exemption or waiver.
 */
package com.ralteria.app.data.model

/** 英语考试类型 */
enum class F1EnglishTest(val displayName: String) {
    TOEFL("TOEFL"),
    IELTS("IELTS"),
    DUOLINGO("Duolingo"),
    PTE("PTE"),
    NONE("免试/豁免")
}
