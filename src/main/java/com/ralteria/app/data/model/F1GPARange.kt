/*
 * Five GPA bands on a 4.0 scale, ordered from highest to lowest.
 */
package com.ralteria.app.data.model

/** GPA分档（按4.0制） */
enum class F1GPARange(val displayName: String) {
    EXCELLENT("3.7+/优秀"),
    GOOD("3.3-3.6/良好"),
    AVERAGE("3.0-3.2/中等"),
    BELOW_AVERAGE("2.5-2.9/偏低"),
    LOW("2.5以下")
}
