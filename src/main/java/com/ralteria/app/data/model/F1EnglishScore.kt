/*
 * Five English proficiency tiers: three labels embed TOEFL and IELTS bands, while LOW and
 * CONDITIONAL carry none.
 */
package com.ralteria.app.data.model

/** 英语成绩评估等级 */
enum class F1EnglishScore(val displayName: String) {
    EXCELLENT("优秀/TOEFL 100+/IELTS 7+"),
    GOOD("良好/TOEFL 80-99/IELTS 6-6.5"),
    PASSING("达标/TOEFL 60-79/IELTS 5.5"),
    LOW("偏低/低于最低要求"),
    CONDITIONAL("条件录取/双录取")
}
