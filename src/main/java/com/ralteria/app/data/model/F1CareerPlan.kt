/*
 * Five post-graduation career plans, each exposing a Chinese displayName for presentation.
 */
package com.ralteria.app.data.model

/** 毕业后职业规划方向 */
enum class F1CareerPlan(val displayName: String) {
    RETURN_HOME_WORK("回国就业"),
    RETURN_HOME_BUSINESS("回国创业"),
    OPT_THEN_RETURN("OPT后回国"),
    UNDECIDED("未决定"),
    STAY_US("留美发展")
}
